package com.lorrevan.www.model;

//标记接口，本身不声明任何方法
public interface ListItem {
}
