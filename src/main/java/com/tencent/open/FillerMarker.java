/*
 * Empty package-private class that holds no state and does nothing.
 */
package com.tencent.open;

class FillerMarker
{
}
