/*
 * Sends TV remote operations through one of two transports, chosen from the model string. A shared
 * instance comes from getInstance. connectTo parses the model into a series letter, treats series
 * A to F as legacy, and opens either the web-socket connection or the legacy socket. Later key
 * sends and disconnects reach the same transport through the stored flag. Call order therefore
 * matters: until connectTo runs, the flag is false and every call goes to the web-socket side.
 */
package remote.control.universal.tv.remotecontrol.utils.samsung;

import android.content.Context;

public class SamsungControl {
    private static SamsungControl instance = null;

    /**
     * Overwritten on every getInstance call, so connectTo opens the web socket with the context
     * passed most recently, not the one given when the instance was created.
     */
    private static Context ctx;
    private String deviceModel;
    private boolean isLegacy;

    public static SamsungControl getInstance(Context context) {
        SamsungControl.ctx = context;
        if (SamsungControl.instance == null) {
            SamsungControl.instance = new SamsungControl();
        }

        return SamsungControl.instance;
    }

    public void connectTo(final String tvIpAddress, String bssid, String deviceModel) {
        // Models that are unknown or cannot be parsed count as non-legacy, so they use the
        // web-socket transport.
        this.isLegacy = this.isLegacyByModel(deviceModel);
        this.deviceModel = deviceModel;
        if (!this.isLegacy) {
            SamsungWebSocket.getInstance().openSocket(ctx, bssid, tvIpAddress);
        } else {
            SamsungLegacySocket.getInstance().openSocket(tvIpAddress);
        }
    }

    /**
     * Example: "XX40-D5000" loses its dash to become "XX40D5000", drops the two-character prefix
     * to "40D5000", loses its digits to "D", and maps to D_SERIES. Several inputs return
     * UNKNOWN_SERIES: null, empty, a remainder of only digits, an unlisted letter such as g, and a
     * string too short for the prefix, whose substring throws and is swallowed.
     */
    public SamsungControl.SamsungSeries deviceSeries(String model) {

        SamsungControl.SamsungSeries series = SamsungControl.SamsungSeries.UNKNOWN_SERIES;

        if(model != null && (model.length() > 0)) {
            try {
                // The series letter is the first non-digit character after the two-character prefix
                model = model.replace("-", "");
                if(model.length() > 0) {
                    model = model.substring(2);
                }

                if(model.length() > 0) {
                    model = model.replaceAll("\\d", "");
                }

                if(model.length() > 0) {
                    model = model.substring(0, 1).toLowerCase();
                    if(model.equals("a")) {
                        series = SamsungControl.SamsungSeries.A_SERIES;
                    }

                    if(model.equals("b")) {
                        series = SamsungControl.SamsungSeries.B_SERIES;
                    }

                    if(model.equals("c")) {
                        series = SamsungControl.SamsungSeries.C_SERIES;
                    }

                    if(model.equals("d")) {
                        series = SamsungControl.SamsungSeries.D_SERIES;
                    }

                    if(model.equals("e")) {
                        series = SamsungControl.SamsungSeries.E_SERIES;
                    }

                    if(model.equals("f")) {
                        series = SamsungControl.SamsungSeries.F_SERIES;
                    }

                    if(model.equals("h")) {
                        series = SamsungControl.SamsungSeries.H_SERIES;
                    }

                    if(model.equals("j")) {
                        series = SamsungControl.SamsungSeries.J_SERIES;
                    }

                    if(model.equals("k")) {
                        series = SamsungControl.SamsungSeries.K_SERIES;
                    }

                    if(model.equals("m")) {
                        series = SamsungControl.SamsungSeries.M_SERIES;
                    }

                    if(model.equals("q")) {
                        series = SamsungControl.SamsungSeries.Q_SERIES;
                    }

                    if(model.equals("n")) {
                        series = SamsungControl.SamsungSeries.N_SERIES;
                    }

                    if(model.equals("t")) {
                        series = SamsungControl.SamsungSeries.T_SERIES;
                    }
                }
            }
            catch(Exception e) {
            }
        }

        return series;
    }

    public void disconnect() {
        // Uses the transport chosen by the last connectTo and resets no other state, so the flag
        // still selects the same side afterwards.
        if(!this.isLegacy) {
            SamsungWebSocket.getInstance().closeSocket();
        }
        else {
            SamsungLegacySocket.getInstance().closeSocket();
        }
    }

    /**
     * Returns true only for series A through F. Every later series and UNKNOWN_SERIES return
     * false, and a null model falls into the second group.
     */
    public boolean isLegacyByModel(String model) {
        boolean legacy = true;
        SamsungControl.SamsungSeries series = this.deviceSeries(model);
        if(series != SamsungControl.SamsungSeries.A_SERIES) {
            if(series != SamsungControl.SamsungSeries.B_SERIES) {
                if(series != SamsungControl.SamsungSeries.C_SERIES) {
                    if(series != SamsungControl.SamsungSeries.D_SERIES) {
                        if(series != SamsungControl.SamsungSeries.E_SERIES) {
                            if(series != SamsungControl.SamsungSeries.F_SERIES) {
                                legacy = false;
                            }
                        }
                    }
                }
            }
        }

        return legacy;
    }

    public boolean isLegacyTV() {
        return this.isLegacy;
    }

    /**
     * keyCode is passed on unchanged to whichever transport the last connectTo selected.
     */
    public void sendKeyCode(String keyCode) {
        if(!this.isLegacy) {
            SamsungWebSocket.getInstance().sendKeyCommand(keyCode);
        }
            else {
                SamsungLegacySocket.getInstance().sendKeyCommand(keyCode);
            }
        }

        /**
         * Series letters recognised by deviceSeries; a letter not listed here yields
         * UNKNOWN_SERIES.
         */
        public enum SamsungSeries {
            UNKNOWN_SERIES,
            A_SERIES,
            B_SERIES,
            C_SERIES,
            D_SERIES,
            E_SERIES,
            F_SERIES,
            H_SERIES,
            J_SERIES,
            K_SERIES,
            M_SERIES,
            Q_SERIES,
            N_SERIES,
            T_SERIES
        }
}
