/*
 * Maps eight names to distinct int constants that fill 2131558400 through 2131558407 with no gaps.
 */
package com.valvirex.android;

public final class ArrayResources {
    public static final int CountryCodes = 2131558400;
    /**
     * The numbers do not follow declaration order: nemo_position, declared next, holds 2131558401.
     */
    public static final int StandCountryCodes = 2131558402;
    public static final int nemo_position = 2131558401;
    public static final int provinces = 2131558403;
    public static final int settings_call_rate_values_sel = 2131558404;
    public static final int settings_call_test_call_duration = 2131558405;
    public static final int settings_call_test_call_times = 2131558406;
    public static final int settings_transport_values_sel = 2131558407;
}
