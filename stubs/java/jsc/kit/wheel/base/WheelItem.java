/*
 * Stand-in for WheelView (jsc.kit.wheel), which no registry serves: one entry of a wheel column.
 * See jsc.kit.wheel.dialog.ColumnWheelDialog.
 */
package jsc.kit.wheel.base;

public class WheelItem {

    private final String showText;

    public WheelItem(String showText) {
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }
}
