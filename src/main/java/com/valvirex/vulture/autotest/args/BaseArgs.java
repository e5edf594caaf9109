/*
 * Common parent for parsed command arguments; it holds no fields itself.
 */
package com.valvirex.vulture.autotest.args;

public class BaseArgs {
}
