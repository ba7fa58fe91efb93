/* Stand-in for the picker view's IPickerViewData (com.contrarywind, not served here): an item's text in a picker. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
