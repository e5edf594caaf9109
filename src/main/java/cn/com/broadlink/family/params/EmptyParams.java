/*
 * Parameter type with no fields, for calls that take no input.
 */
package cn.com.broadlink.family.params;

public class EmptyParams {
}
