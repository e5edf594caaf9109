package com.valvirex.shared;

/**
 * @ClassName RxNullArgs
 * @Describe RX 单例
 */

public class RxNullArgs {

    /**
     * Private, so only this class can create instances.
     */
    private RxNullArgs(){

    }

    /**
     * Shared placeholder object for events that carry no arguments.
     */
    public static RxNullArgs Instance = new RxNullArgs();

}
