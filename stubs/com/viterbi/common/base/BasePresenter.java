/* Stand-in for the maker's com.viterbi.common library: the mark of a presenter. */
package com.viterbi.common.base;

public interface BasePresenter {
}
