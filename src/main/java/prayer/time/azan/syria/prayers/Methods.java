/*
 * Maps a calculation-method name to a new PrayersCalc built from a five-value array and a
 * seven-value array. Only MOROCCO and UOIF have a nonzero second array, and any unknown name gets
 * the same values as MWL.
 */
package prayer.time.azan.syria.prayers;

public class Methods {

    public static final String MOROCCO = "morocco";
    public static final String MWL = "MWL";
    public static final String UOIF = "UOIF";
    public static final String UMQRA = "UMQRA";

    /**
     * The name must not be null, since equals is called on it; each call returns a new instance.
     */
    public static PrayersCalc getMethod(String name) {
        PrayersCalc prayer = null;
        if (name.equals(MOROCCO)) {
            prayer = new PrayersCalc(new double[]{19, 1, 0, 0, 17},new double[]{-1, -2,  5,  0,  3,  0,  1});
        } else if (name.equals(UOIF)) {
            prayer = new PrayersCalc(new double[]{12, 1, 0, 0, 12},new double[]{-5, 0,  5,  0,  4,  5,  0});
        } else if (name.equals(MWL)) {
            prayer = new PrayersCalc(new double[]{18, 1, 0, 0, 17},new double[] {0, 0, 0, 0, 0, 0, 0});
        } else if (name.equals(UMQRA)) {
            prayer = new PrayersCalc(new double[]{18.5, 1, 0, 1, 90},new double[] {0, 0, 0, 0, 0, 0, 0});
        } else {
            prayer = new PrayersCalc(new double[] { 18, 1, 0, 0, 17 },new double[] {0, 0, 0, 0, 0, 0, 0});
        }
        return prayer;
    }

}
