/*
 * Gets and sets a String search key for each index.
 */
package dtv.ui.model;

public interface ISearchableModel {
	
	public String getSearchKey( int i);
	
	public void setSearchKey( int i, String value);
}
