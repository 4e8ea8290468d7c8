/* Stand-in for the maker's com.viterbi.common library: a failed request. */
package com.viterbi.common.entitys;

public class APIException extends Exception {
    public APIException(String message) {
        super(message);
    }
}
