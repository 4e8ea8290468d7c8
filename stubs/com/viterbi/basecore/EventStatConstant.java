/* Stand-in for the maker's com.viterbi.basecore library: names of the tabs that are counted. */
package com.viterbi.basecore;

public class EventStatConstant {
    public static final String PAGE_TAB1 = "page_tab1";
}
