/*
 * Drives up to three WheelView columns as a cascading picker. setPickerData stores a top-level
 * list, one list per first index for the second column, and one list per first-and-second index
 * for the third. It then installs selection listeners, so scrolling a column reloads the columns
 * below it and reports all three indices to the OptionsChangeListener. setListener must be called
 * before setPickerData, because the third wheel's listener is only attached if a listener already
 * exists then. The remaining setters copy one style setting to all three wheels.
 */
package picker.options;

import android.graphics.Typeface;
import android.view.View;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

import picker.options.widget.R;
import picker.options.widget.adapter.ListWheelAdapter;
import picker.options.widget.listener.OptionsChangeListener;

public class OptionsPickerWheels<T> {
    /**
     * The three wheels are found by id in the constructor, so the given view must contain
     * options1, options2 and options3.
     */
    private WheelView wheelOptions1;
    private WheelView wheelOptions2;
    private WheelView wheelOptions3;

    /**
     * options2Items.get(i) is the second column shown when the first index is i.
     * options3Items.get(i).get(j) is the third column for first index i and second index j.
     */
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    /**
     * When true, moving an upper column resets the lower column to 0 instead of keeping its
     * position clamped to the new list.
     */
    private boolean ignoreLinkedPosition;

    /**
     * Starts true and is never changed in this class, so setCurrentItems always takes the linked
     * path and setPickerData attaches the listeners.
     */
    private boolean linked = true;

    private OnItemSelectedListener onFirstSelected;

    /**
     * Kept as a field so onFirstSelected can call it directly and cascade a first-column change
     * down to the third column.
     */
    private OnItemSelectedListener onSecondSelected;

    private OptionsChangeListener listener;

    public OptionsPickerWheels(View view, boolean ignoreLinkedPosition) {
        // Fixed at construction and read by the listeners built in setPickerData.
        this.ignoreLinkedPosition = ignoreLinkedPosition;
        // 初始化id
        wheelOptions1 = view.findViewById(R.id.options1);
        wheelOptions2 = view.findViewById(R.id.options2);
        wheelOptions3 = view.findViewById(R.id.options3);

    }

    /**
     * 联动模式下设置各级选中项，并刷新下级滚轮的数据
     */
    private void applyIndices(int option1, int option2, int option3) {
        if (options1Items != null) {
            wheelOptions1.setCurrentItem(option1);
        }

        // The second column's adapter is chosen by option1 before option2 is selected. For
        // example, option1=2 and option2=1 load options2Items.get(2), select 1, then load
        // options3Items.get(2).get(1). Every index must fit its nested list, or get throws.
        if (options2Items != null) {
            wheelOptions2.setAdapter(new ListWheelAdapter<>(options2Items.get(option1)));
            wheelOptions2.setCurrentItem(option2);
        }
        if (options3Items != null) {
            wheelOptions3.setAdapter(new ListWheelAdapter<>(options3Items.get(option1).get(option2)));
            wheelOptions3.setCurrentItem(option3);
        }
    }

    /**
     * @param lineSpacing 设置行间距倍数
     */
    public void setLineSpacing(float lineSpacing) {
        wheelOptions1.setLineSpacingMultiplier(lineSpacing);
        wheelOptions2.setLineSpacingMultiplier(lineSpacing);
        wheelOptions3.setLineSpacingMultiplier(lineSpacing);
    }

    public void setDividerColor(int dividerColor) {
        wheelOptions1.setDividerColor(dividerColor);
        wheelOptions2.setDividerColor(dividerColor);
        wheelOptions3.setDividerColor(dividerColor);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        // In linked mode, the lower columns' adapters are swapped to match the new upper indices.
        // Otherwise only positions change.
        if (linked) {
            applyIndices(option1, option2, option3);
        } else {
            wheelOptions1.setCurrentItem(option1);
            wheelOptions2.setCurrentItem(option2);
            wheelOptions3.setCurrentItem(option3);
        }
    }

    /**
     * 设置字体
     */
    public void setTypeface(Typeface font) {
        wheelOptions1.setTypeface(font);
        wheelOptions2.setTypeface(font);
        wheelOptions3.setTypeface(font);
    }

    public void setListener(OptionsChangeListener listener) {
        this.listener = listener;
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        wheelOptions1.setDividerType(dividerType);
        wheelOptions2.setDividerType(dividerType);
        wheelOptions3.setDividerType(dividerType);
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
     * @param label2 单位
     * @param label3 单位
     */
    public void setLabels(String label1, String label2, String label3) {
        // A null label leaves that wheel's current label untouched.
        if (label1 != null) {
            wheelOptions1.setLabel(label1);
        }
        if (label2 != null) {
            wheelOptions2.setLabel(label2);
        }
        if (label3 != null) {
            wheelOptions3.setLabel(label3);
        }
    }

    public void setPickerData(List<T> options1Items,
                              List<List<T>> options2Items,
                              List<List<List<T>>> options3Items) {

        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;

        wheelOptions1.setAdapter(new ListWheelAdapter<>(this.options1Items));
        wheelOptions1.setCurrentItem(0);

        // The second and third columns start on the lists for index 0, matching the first wheel
        // reset to 0. This needs non-empty nested lists.
        if (this.options2Items != null) {
            wheelOptions2.setAdapter(new ListWheelAdapter<>(this.options2Items.get(0)));
        }
        // Re-applies the wheel's own current index after its adapter was replaced.
        wheelOptions2.setCurrentItem(wheelOptions2.getCurrentItem());

        if (this.options3Items != null) {
            wheelOptions3.setAdapter(new ListWheelAdapter<>(this.options3Items.get(0).get(0)));
        }
        wheelOptions3.setCurrentItem(wheelOptions3.getCurrentItem());

        wheelOptions1.setIsOptions(true);
        wheelOptions2.setIsOptions(true);
        wheelOptions3.setIsOptions(true);
        // 没有数据的滚轮隐藏
        if (this.options2Items == null) {
            wheelOptions2.setVisibility(View.GONE);
        } else {
            wheelOptions2.setVisibility(View.VISIBLE);
        }
        if (this.options3Items == null) {
            wheelOptions3.setVisibility(View.GONE);
        } else {
            wheelOptions3.setVisibility(View.VISIBLE);
        }

        // 联动监听器
        onFirstSelected = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // With no second column, only the first index is reported, with zeros for the
                // others.
                if (OptionsPickerWheels.this.options2Items == null) {
                    if (OptionsPickerWheels.this.listener != null) {
                        OptionsPickerWheels.this.listener.onOptionsChanged(wheelOptions1.getCurrentItem(), 0, 0);
                    }

                    return;
                }
                int opt2Select = wheelOptions2.getCurrentItem();
                // Keeps the second wheel's position, clamped to the new list. For example, the
                // wheel at 4 with a new list of 3 items gives 4 >= 2, so 2; the wheel at 1 stays
                // 1.
                if (!ignoreLinkedPosition) {
                    opt2Select = opt2Select >= OptionsPickerWheels.this.options2Items.get(index).size() - 1 ?
                            OptionsPickerWheels.this.options2Items.get(index).size() - 1 : opt2Select;
                } else {
                    opt2Select = 0;
                }
                wheelOptions2.setAdapter(new ListWheelAdapter<>(OptionsPickerWheels.this.options2Items.get(index)));
                wheelOptions2.setCurrentItem(opt2Select);
                // With a third column, the clamped index is pushed through onSecondSelected, which
                // reloads that column and notifies the listener. Otherwise the listener is
                // notified here.
                if (options3Items != null) {
                    onSecondSelected.onItemSelected(opt2Select);
                } else {
                    if (OptionsPickerWheels.this.listener != null) {
                        OptionsPickerWheels.this.listener.onOptionsChanged(index, opt2Select, 0);
                    }
                }
            }
        };

        onSecondSelected = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (OptionsPickerWheels.this.options3Items != null) {
                    int opt1Select = wheelOptions1.getCurrentItem();
                    // Both upper indices are clamped to their list sizes. For example, a first
                    // index of 5 with 3 outer entries becomes 2, and the second index is then
                    // clamped against options2Items.get(2).
                    opt1Select = opt1Select >= OptionsPickerWheels.this.options3Items.size() - 1 ?
                            OptionsPickerWheels.this.options3Items.size() - 1 : opt1Select;
                    index = index >= OptionsPickerWheels.this.options2Items.get(opt1Select).size() - 1 ?
                            OptionsPickerWheels.this.options2Items.get(opt1Select).size() - 1 : index;

                    int opt3 = 0;
                    if (!ignoreLinkedPosition) {
                        // The third position is kept and clamped like the second column's, unless
                        // ignoreLinkedPosition forces 0.
                        opt3 = wheelOptions3.getCurrentItem() >= OptionsPickerWheels.this.options3Items.get(opt1Select).get(index).size() - 1 ?
                                OptionsPickerWheels.this.options3Items.get(opt1Select).get(index).size() - 1 : wheelOptions3.getCurrentItem();
                    }
                    wheelOptions3.setAdapter(new ListWheelAdapter<>(
                            OptionsPickerWheels.this.options3Items.get(
                                    wheelOptions1.getCurrentItem()).get(index)));
                    wheelOptions3.setCurrentItem(opt3);
                    // The listener receives the clamped second index and the third position just
                    // selected.
                    if (OptionsPickerWheels.this.listener != null) {
                        OptionsPickerWheels.this.listener.onOptionsChanged(wheelOptions1.getCurrentItem(), index, opt3);
                    }
                } else {
                    if (OptionsPickerWheels.this.listener != null) {
                        OptionsPickerWheels.this.listener.onOptionsChanged(wheelOptions1.getCurrentItem(), index, 0);
                    }
                }
            }
        };

        // A column's listener is attached only when that column has data.
        if (options1Items != null && linked) {
            wheelOptions1.setOnItemSelectedListener(onFirstSelected);
        }
        if (options2Items != null && linked) {
            wheelOptions2.setOnItemSelectedListener(onSecondSelected);
        }
        if (options3Items != null && linked) {
            // The third wheel only reports indices; it reloads nothing. The listener null check
            // happens once, here at setup.
            if (listener != null) {
                wheelOptions3.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        OptionsPickerWheels.this.listener.onOptionsChanged(wheelOptions1.getCurrentItem(),
                                wheelOptions2.getCurrentItem(), index);
                    }
                });
            }
        }
    }

    public void setCurved(boolean isCurved) {
        wheelOptions1.setCurved(isCurved);
        wheelOptions2.setCurved(isCurved);
        wheelOptions3.setCurved(isCurved);
    }

    // 设置选项是否为循环模式
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelOptions1.setCyclic(cyclic1);
        wheelOptions2.setCyclic(cyclic2);
        wheelOptions3.setCyclic(cyclic3);
    }

    /**
     * Reads each wheel and replaces an out-of-range second or third index with 0, checked against
     * the nested lists for the chosen upper indices. For example, first=1 and wheel2 at 5, where
     * options2Items.get(1) has 3 items: 5 > 2, so the second index becomes 0.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];

        currentItems[0] = wheelOptions1.getCurrentItem();

        // A null or empty list skips the check, and the wheel's raw index is returned.
        if (options2Items != null && options2Items.size() > 0) {
            currentItems[1] = wheelOptions2.getCurrentItem() > options2Items.get(currentItems[0]).size() - 1 ? 0 : wheelOptions2.getCurrentItem();
        } else {
            currentItems[1] = wheelOptions2.getCurrentItem();
        }
        if (options3Items != null && options3Items.size() > 0) {
            // The third check uses the already-corrected second index, so the nested lookup stays
            // in range.
            currentItems[2] = wheelOptions3.getCurrentItem() > options3Items.get(currentItems[0]).get(currentItems[1]).size() - 1 ? 0 : wheelOptions3.getCurrentItem();
        } else {
            currentItems[2] = wheelOptions3.getCurrentItem();
        }

        return currentItems;
    }

    public void setItemsVisibleCount(int count) {
        // The same count goes to all three columns.
        wheelOptions1.setItemsVisibleCount(count);
        wheelOptions2.setItemsVisibleCount(count);
        wheelOptions3.setItemsVisibleCount(count);
    }

    /**
     * 设置各级文字的水平偏移
     */
    public void setTextXOffsets(int xoffset1, int xoffset2, int xoffset3) {
        // Each column takes its own horizontal text offset.
        wheelOptions1.setTextXOffset(xoffset1);
        wheelOptions2.setTextXOffset(xoffset2);
        wheelOptions3.setTextXOffset(xoffset3);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        wheelOptions1.setAlphaGradient(alphaGradient);
        wheelOptions2.setAlphaGradient(alphaGradient);
        wheelOptions3.setAlphaGradient(alphaGradient);
    }

    public void setTextColorCenter(int textColorCenter) {
        wheelOptions1.setTextColorCenter(textColorCenter);
        wheelOptions2.setTextColorCenter(textColorCenter);
        wheelOptions3.setTextColorCenter(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        wheelOptions1.setTextColorOut(textColorOut);
        wheelOptions2.setTextColorOut(textColorOut);
        wheelOptions3.setTextColorOut(textColorOut);
    }

    /**
     * 设置选项的文字大小
     */
    public void setTextSize(int textSize) {

        // One text size is applied to all three columns.
        wheelOptions1.setTextSize(textSize);
        wheelOptions2.setTextSize(textSize);
        wheelOptions3.setTextSize(textSize);
    }
}
