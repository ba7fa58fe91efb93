package payment;

/**
 * Values shared by the payment screens.
 */
public class Constants {

    /**
     * The id of the order being paid; the payment result page is opened with it.
     */
    public static String RECORD_ID;
}
