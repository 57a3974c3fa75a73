package com.lorrevan.www.d.info;

/**
 * 信息来源，实现类以 {@link FormulaItem} 列表给出其内容
 */
public interface InfoSource {
}
