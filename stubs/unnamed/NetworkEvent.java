/*
 * Stand-in for the maker's network SDK (ANet) events, made by HttpNetwork, which does the work
 * on java.net.HttpURLConnection.
 */
package unnamed;

public class NetworkEvent {

    /** The end of an exchange: the HTTP status, or a negative code when no reply came. */
    public static class FinishEvent {
        private final int httpCode;
        private final String desc;
        private final anetwork.channel.statist.StatisticData statisticData = new anetwork.channel.statist.StatisticData();

        public FinishEvent(int httpCode, String desc) {
            this.httpCode = httpCode;
            this.desc = desc;
        }

        public int getHttpCode() {
            return httpCode;
        }

        /** The HTTP reason phrase, or the failure's message. */
        public String getDesc() {
            return desc;
        }

        /** The exchange's statistics: the response body's size. */
        public anetwork.channel.statist.StatisticData getStatisticData() {
            return statisticData;
        }
    }

    /** One chunk of the response body, in arrival order. */
    public static class DataReceivedEvent {
        private final byte[] bytedata;

        public DataReceivedEvent(byte[] bytedata) {
            this.bytedata = bytedata;
        }

        public byte[] getBytedata() {
            return bytedata;
        }
    }
}
