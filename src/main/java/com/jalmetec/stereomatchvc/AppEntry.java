/*
 * Holds one app's package name, class name, label, icon URL and rank; AppNameComparator orders
 * entries by label. Only label and packageName have getters, so className, iconUrl and rank are
 * set but not read here.
 */
package com.jalmetec.stereomatchvc;

public class AppEntry {
    private String packageName;
    private String className;
    private String label;
    private String iconUrl;
    private int rank;
    
    /**
     * Must be non-null before entries are sorted with AppNameComparator, which calls
     * compareToIgnoreCase on it.
     */
    public final String getLabel() {
    	return label;
    }

    public final void setRank(final int _rank) {
    	rank = _rank;
    }

    public final void setLabel(final String _label) {
    	label = _label;
    }

    public final String getPackageName()
    {
        return packageName;		
    }

    public final void setPackageName(final String _name)
    {
    	packageName = _name;
    }

    public final void setClassName(final String _name)
    {
    	className = _name;
    }
    
    public final void setIconUrl(final String _url)
    {
    	iconUrl = _url;
    }

}
