/*
 * Adapts a List for a WheelView: it reports the list's size and maps each item to the value the
 * wheel displays.
 */
package picker.options.widget.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

import picker.options.PickerItem;

/**
 * Hands one list to a WheelView. The list is kept by reference, not copied.
 */
public class ListWheelAdapter<T> implements WheelAdapter<Object> {

    private List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list fails here with a NullPointerException.
        return items.size();
    }

    /**
     * What the wheel shows for the item: a PickerItem's own text, any other item as it is.
     */
    @Override
    public Object getItem(int index) {
        // An index outside the list throws IndexOutOfBoundsException from get before any mapping
        // is done.
        T item = items.get(index);
        // Items that are not PickerItems, such as strings or numbers, pass through unchanged for
        // the wheel to display.
        return item instanceof PickerItem ? ((PickerItem) item).getPickerText() : item;
    }
}
