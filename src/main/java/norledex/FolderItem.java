/*
 * Holds one immutable folders-screen row as two tiles, first being the left and second the right;
 * the fields are package-private so code in norledex reads them directly.
 */
package norledex;

/**
 * One row of the folders screen: a left and a right tile, each with its title, icon and type code.
 */
public class FolderItem {
    final String firstTitle;
    final int firstIcon;
    final int firstType;
    final String secondTitle;
    final int secondIcon;
    final int secondType;

    public FolderItem(String firstTitle, int firstIcon, int firstType, String secondTitle, int secondIcon, int secondType) {
        this.firstTitle = firstTitle;
        this.firstIcon = firstIcon;
        this.firstType = firstType;
        this.secondTitle = secondTitle;
        this.secondIcon = secondIcon;
        this.secondType = secondType;
    }
}
