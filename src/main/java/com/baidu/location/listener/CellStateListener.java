/*
 * Reacts to telephony callbacks for one CellLocator: a non-null cell location change refreshes the
 * locator and then updates the shared CellCache, while a signal change copies the new strength
 * into the locator's current cell record.
 */
package com.baidu.location.listener;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.baidu.location.data.CellCache;

class CellStateListener extends PhoneStateListener
{
    final CellLocator locator;

    public CellStateListener(CellLocator locator)
    {
        this.locator = locator;
    }

    @Override
    public void onCellLocationChanged(CellLocation location)
    {
        if (location != null)
        {
            try
            {
                // A failure inside refresh is swallowed so that the CellCache update below still
                // runs.
                locator.refresh();
            }
            catch (Exception e)
            {
            }
            CellCache.getInstance().update();
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        if (locator.cellInfo == null)
        {
            return;
        }

        // Only network types 'g' and 'c' get a signal value (raw GSM strength or CDMA dBm); any
        // other type leaves the stored signal unchanged.
        if (locator.cellInfo.networkType == 'g')
        {
            locator.cellInfo.signal = signalStrength.getGsmSignalStrength();
        }
        else if (locator.cellInfo.networkType == 'c')
        {
            locator.cellInfo.signal = signalStrength.getCdmaDbm();
        }
    }
}
