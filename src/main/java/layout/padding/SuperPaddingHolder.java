/*
 * Contract for setting four side paddings together and reading each side separately.
 */
package layout.padding;

public interface SuperPaddingHolder {
	void setSuperPadding(int left, int top, int right, int bottom);

	int getSuperPaddingTop();

	int getSuperPaddingBottom();

	int getSuperPaddingLeft();

	int getSuperPaddingRight();
}
