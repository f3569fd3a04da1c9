/*
 * Callback that receives the string value of a newly selected list row.
 */
package app.ui;

public interface LineSelectionListener {

	void onSelect(String name);

}
