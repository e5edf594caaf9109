/*
 * Error for a response whose body retcode signals failure; it carries that code and the
 * description.
 */
package com.valvirex.vulture.business.appmanager;

public class BusinessError extends BaseError {
    public BusinessError(int retcode, String desc) {
        super(retcode, desc);
    }
}
