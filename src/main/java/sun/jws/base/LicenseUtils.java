/*
 * Decides which product the stored serial number licenses, checks trial serials for expiry, and
 * builds new trial serials with a two-digit checksum. Serials are 23-character strings read
 * through I18N: a user serial under serialNoAttr, and a gold serial under gserialNoAttr that
 * loadGLic reads from lib/license.properties under the home directory and updateGoldPass writes
 * there. getSerialNumber chooses which serial is in use. The licensing checks then run that result
 * through checkSerialNo again before comparing its three-letter prefix. Trial serials carry TNB at
 * indices 7 to 9, and an expiry count in tens of milliseconds after timeZero split over indices 10
 * to 12 and 14 to 20.
 */
package sun.jws.base;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Properties;

import sun.jpro.i18n.I18N;
import sun.jws.util.Platform;

public
class LicenseUtils {

    public  static final boolean devRelease = false;
    public  static final Date devReleaseTimeBomb = new Date(98, 0, 15);

    // serial numbers
    static final String serialNoAttr = "jws.serialno";
    static final String gserialNoAttr = "jws.gserialno";

    /**
     * Epoch for trial counts; the deprecated Date constructor takes the year minus 1900 and a
     * zero-based month, in the local time zone.
     */
    static final Date timeZero = new Date(97, 7, 1);	// start of product

    public static final String scholarTxtKey = "jws.scholar";
    public static final String scholarTxtFlag = "NOSHOW";
    public static final String jwsRelease = "JWS200";
    public static final String jwsproRelease = "JWP200";
    public static final String jsRelease = "JST100";
    public static final String studRelease = "STD200";
    public static final String js2Release = "JS2200";
    public static final String jsString = "JST";
    public static final String jwsString = "JWS";
    public static final String jwsproString = "JWP";
    public static final String goldpass = "SUNGLD";
    public static final String scholarpass = "SUNSCH";
    public static final String goldMask = "*********";
    
    /**
     * Milliseconds per day; 86,400,000 fits in an int before widening to long.
     */
    static final long DAY = 1000 * 60 * 60 * 24;


    /**
     * True only when the serial passes checkSerialNo and starts with JST or JWP; the re-check
     * matters because getSerialNumber can return an expired or invalid serial.
     */
    public static boolean isLicensedForJS() {
        boolean licensed = false;
        String serial = getSerialNumber();
        
        if (serial != null && checkSerialNo(serial) &&
            (serial.substring(0, 3).equals(jsString) || serial.substring(0,3).equals(jwsproString))) {
            
	    licensed = true;
        }
        
        return licensed;
    }
    
    
    public static boolean isLicensedForJWS() {
        boolean licensed = false;
        String serial = getSerialNumber();
        
        if (serial != null && checkSerialNo(serial) &&	
            (serial.substring(0, 3).equals(jwsString) || serial.substring(0,3).equals(jwsproString))) {
            
            licensed = true;
        }
        
        return licensed;
    }
    
    public static boolean isLicensedForJWSPro() {
	boolean licensed = false;
	String serial = getSerialNumber();
        
	if (serial != null && checkSerialNo(serial) && 
	    serial.substring(0,3).equals(jwsproString)) {
	    licensed = true;
	}
        
	return licensed;
    }

    /**
     * Maps a valid serial's prefix to jwspro, jws or js; any other prefix, or no valid serial,
     * gives null.
     */
    public static String getIsLicensedFor() {
	String serial = getSerialNumber();
	String product = null;

	if(serial != null && checkSerialNo(serial)) {
	    if (serial.substring(0,3).equals(jwsproString)) 
		product = "jwspro";
	    else if(serial.substring(0,3).equals(jwsString))
		product = "jws";
	    else if(serial.substring(0,3).equals(jsString))
		product = "js";
	} 
	return product;
    }

    /**
     * Shows the agreement only for a scholar serial, and not when the scholarTxtKey property
     * equals scholarTxtFlag.
     */
    public static boolean showScholarLicAgree() {
	
	if (isScholarSerial(getSerialNumber()) == false) {
	    return false;
	}

	String scholarFlag = I18N.getNonLocalizedString(scholarTxtKey);

	if (scholarFlag != null && scholarFlag.equals(scholarTxtFlag)) {
	    return false;
	}
	return true;
    }

    /**
     * Preference order: a valid user serial, then a valid gold serial masked, then the user serial
     * as stored even if invalid or expired, then a gold serial longer than 15 characters masked
     * whether valid or not, else null.
     */
    public static String getSerialNumber() {
	String tmpser = I18N.getNonLocalizedString(serialNoAttr);
	if (checkSerialNo(tmpser) && !expired(tmpser))
	    return tmpser;

	if(checkSerialNo(I18N.getNonLocalizedString(gserialNoAttr)))
	{
	    tmpser = I18N.getNonLocalizedString(gserialNoAttr);
	    // Keeps the first 14 characters and appends nine asterisks, so the result is still 23
	    // characters long.
	    tmpser = tmpser.substring(0, 14) + goldMask;

	    return tmpser;
	}

	if (tmpser != null) 
	{
	    // expired trial serial no.
	    return tmpser;
	}
	else {
	    // return the masked trial gold serial number.
	    tmpser = I18N.getNonLocalizedString(gserialNoAttr);
	    if(tmpser != null && tmpser.length() > 15)
		return tmpser.substring(0, 14) + goldMask;
	    else
		return null;
	}
    }

    /**
     * Checks only the minimum length and the six characters at 7 to 12; no checksum or digit test
     * is made.
     */
    public static boolean isGoldScholarSerial(String s)
    {
	if(s == null || s.length() < 23)
	    return false;
	
	if(!s.substring(7, 13).equals(goldpass) &&
	   !s.substring(7, 13).equals(scholarpass))
	    return false;
	
	return true;
    }

    public static boolean isScholarSerial(String s)
    {
	if(s == null || s.length() < 23)
	    return false;
	
	if(!s.substring(7, 13).equals(scholarpass))
	    return false;
	
	return true;
    }

    /**
     * Blanks the user serial when the serial in use is a trial; unlike setSerialNumber it does not
     * call Globals.save.
     */
    public static void clearTrialSerialNumber() {
	String serial = getSerialNumber();
	if (serial != null && serial.length() >= 11) {
	    if (serial.substring(7, 10).equals("TNB") ) {
		// this is a TRIAL SERIAL NUMBER!!
		I18N.putProperty(serialNoAttr,"");
	    }
	}
    }

    public static void setSerialNumber(String s) {
	    I18N.putProperty(serialNoAttr, s);
	    Globals.save();
    }

    public static Date licenseExpirationDate() {
	return licenseExpirationDate(getSerialNumber());
    }

    /**
     * Returns null unless s is a 23-character trial serial that passes validateVersion and has
     * numeric count groups.
     */
    public static Date licenseExpirationDate(String s) {
	if (s == null || s.length() != 23)
	    return null;
	if (!s.substring(7, 10).equals("TNB"))
	    return null; // sc1 never expires
	if (!validateVersion(s))
	    return null; // don't run old trials anymore
	// Example: 000 at 10 to 12 and 8640000 at 14 to 20 join to 0008640000; times 10 gives
	// 86,400,000 ms, one day after timeZero.
	s = s.substring(10, 13) + s.substring(14, 21);
	long i;
	try { 
	    i = Long.parseLong(s);
	} catch (NumberFormatException e) {
	    return null;
	}
	return new Date(timeZero.getTime() + (i * 10));
    }

    /**
     * True only for a trial serial whose digit at index 3 is below the current product's release
     * digit; a non-digit gives false. Under jsvj the release digit is 1, so only a version-0 trial
     * is old. Needs a non-null string of ten or more characters.
     */
    public static boolean oldTrialSer(String serialno){
	boolean oldserial = true;
	int serialVersion;
	if (!serialno.substring(7, 10).equals("TNB"))
	    oldserial = false;
	
	if(oldserial){

	    serialVersion = Character.digit(serialno.charAt(3), 10);

	    String release = jwsRelease;

	    String product = Globals.getProductShortName();
	    
	    if (product != null && product.equals("jwspro"))
		release = jwsproRelease;
	    else if (product != null && product.equals("jsvj"))
		release = jsRelease;
	    else if (product != null && product.equals("js2"))
		release = js2Release;
	    else if (product != null && product.equals("studiopage"))
		release = studRelease;
	    int releaseVersion = Character.digit(release.charAt(3), 10);

	    if(serialVersion == -1 || serialVersion >= releaseVersion)
		oldserial = false;
	} 

	return oldserial;
    }

    /**
     * Both sides are zero-padded ten-digit strings, so compareTo orders them numerically; a count
     * equal to today's is not yet expired. Non-trial serials never expire. Null or strings under
     * 21 characters are not handled.
     */
    public static boolean expired(String s) {
	if (!s.substring(7, 10).equals("TNB"))
	    return false;
	s = s.substring(10, 13) + s.substring(14, 21);
	String today = "" + ((new Date().getTime() - timeZero.getTime()) / 10);
	// Once 10^11 ms (about 3.2 years) have passed since timeZero the count needs eleven digits,
	// and every trial then reports expired.
	if (today.length() > 10)
	    return true;
	while (today.length() < 10)
	    today = "0" + today;
	if (s.compareTo(today) >= 0)
	    return false;
	else
	    return true;
    }

    /**
     * Count for thirty days from now: 30 * DAY adds 2,592,000,000 ms, or 259,200,000 to the count,
     * the form generateTrial takes.
     */
    public static long trialSerialNumber() {
	// add one month to the current time
	return (new Date().getTime() - timeZero.getTime() +
		(30 * DAY)) / 10;
    }

    /**
     * For a 23-character input containing any l, o or O, every l becomes 1 and every o or O
     * becomes 0; the loop stops at the first hit because replace already covers the whole string.
     * Replacing before uppercasing keeps l from turning into L.
     */
    public static String fixCommonErrors(String ser) {
        // first change all the l's into ones
        if (ser.length() == 23)
            for (int i = 0; i < 23; i++) {
                char c = ser.charAt(i);
                if (c == 'l' || c=='o'|| c=='O'){ 
                    ser = ser.replace('l','1');
                    ser = ser.replace('o','0');
                    ser = ser.replace('O','0');
		    break;
                }
	    }
	// make sure the serial number is uppercased for product
	// release ID.
	ser = ser.toUpperCase();
        return ser;
    }

    /**
     * Missing home, a non-directory or any read failure is silently ignored, leaving the gold
     * serial property as it was.
     */
    public static void loadGLic() 
    {
	String jwshome= Globals.getJWSHome();
	if(jwshome != null)
	{
	    File ff = new File(jwshome);
	    if(ff.isDirectory())
	    {		
		String jwslibhome = Platform.addSeparator(jwshome) + "lib";
		Properties props = new Properties();		

		try
		{		    
		    props.load(new FileInputStream(Platform.addSeparator(jwslibhome) + "license.properties"));
		    I18N.putDefaultProperty(gserialNoAttr,props.getProperty(gserialNoAttr));
		}catch(Exception e)
		{
		}
	    }
	}
    }

    /**
     * After the home checks, the gold serial is written into lib/license.properties, and the
     * in-memory default changes only if the save reports success. Any exception while writing is
     * replaced by a generic localized message.
     */
    public static boolean updateGoldPass(String gser) throws Exception 
    {
        boolean saved = false;
        String jwshome= Globals.getJWSHome();
	if(jwshome == null)
	{
	    throw new Exception(I18N.fmtMsg("sun.jws.base.LicenseUtils.FMT.0",
		I18N.getMsg("sun.jws.base.LicenseUtils.jws.home"),
		I18N.getMsg("sun.jws.base.LicenseUtils.__property__not__set")));
	}
		
	File ff = new File(jwshome);
	if(!ff.isDirectory())
	{
	    throw new Exception(I18N.getMsg("sun.jws.base.LicenseUtils.Can't__read__jws.home-co-.5")+
		ff);
	}
		
	String jwslibhome = Platform.addSeparator(jwshome) + "lib";
		
	ff = new File(Platform.addSeparator(jwslibhome) + "license.properties");
		
	try
	{
	    EditorProperties goldlicprops = new EditorProperties(ff);
	    goldlicprops.put(gserialNoAttr,gser);
            saved = goldlicprops.save();
            if (saved) {
		I18N.putDefaultProperty(gserialNoAttr,gser);
            }

	    
            return saved;
	}
	catch(Exception e)
	{
	   throw new Exception(
	       I18N.getMsg("sun.jws.base.LicenseUtils.Failed__to__update__gol.6"));
	}
    }

    /**
     * validateSerialNo runs first, so expired only sees well-formed 23-character strings.
     */
    public static boolean checkSerialNo(String s) {
	if (!validateSerialNo(s))
            return false;
	if (expired(s))
            return false;
	return true;
    }

    /**
     * Falls back to the gold serial, checked unmasked, only when the user serial fails.
     */
    public static boolean checkSerialNo() {
	boolean valid = checkSerialNo(I18N.getNonLocalizedString(serialNoAttr));

	if (!valid)
	{
	    String gold = I18N.getNonLocalizedString(gserialNoAttr);
	    valid = checkSerialNo(gold);
	}

	return valid;
    }

    /**
     * Needs a non-null string of at least four characters; the prefix must match the current
     * product's release code or JWP, and a non-digit at index 3 invalidates it.
     */
    public static boolean validateVersion(String serialno){
	boolean valid = true;
	int serialVersion;
	int releaseVersion;

	String release = jwsRelease;

	String product = Globals.getProductShortName();
	
	if (product != null && product.equals("jwspro"))
	    release = jwsproRelease;
	else if (product != null && product.equals("jsvj"))
	    release = jsRelease;
	else if (product != null && product.equals("js2"))
	    release = js2Release;
	else if (product != null && product.equals("studiopage"))
	    release = studRelease;
	
	if (!serialno.substring(0, 3).equals(release.substring(0, 3)) && !serialno.substring(0,3).equals(jwsproRelease.substring(0,3)))
	    valid = false;
	
	if(valid){

	    serialVersion = Character.digit(serialno.charAt(3), 10);

	    releaseVersion = Character.digit(jwsRelease.charAt(3), 10);

	    if(serialVersion == -1)
		valid = false;
	    else
	    if (serialVersion < releaseVersion)
	    // make sure bummer old version serial numbers don't work
		if (serialVersion == 1) // JS1.0 serials are allowed
		    valid = true;
		else
		if (releaseVersion != 2)
		    valid = false;
	}

	return valid;
    }

    /**
     * Digits other than 0 and 1 count as new, and so does a non-digit, for which Character.digit
     * returns -1.
     */
    private static boolean newVersion(String v) {
	int version = Character.digit(v.charAt(3), 10);
	if (version == 0 || version == 1)
	    return false;
	else
	    return true;
    }

    /**
     * Example: n = 259200000 pads to 0259200000, giving the release code, a dash, TNB025, a dash
     * and 9200000 (21 characters), then two check digits make 23. A count over ten digits is not
     * trimmed, and substring(3, 10) drops its tail.
     */
    public static String generateTrial(long n) {
	String release = jwsRelease;
	String trialNo = "" + n;
	while (trialNo.length() < 10)
	    trialNo = "0" + trialNo;

	String product = Globals.getProductShortName();
	if (product != null && product.equals("jwspro"))
	    release = jwsproRelease;
	else if (product != null && product.equals("jsvj"))
	    release = jsRelease;
	else if (product != null && product.equals("js2"))
	    release = js2Release;
	else if (product != null && product.equals("studiopage"))
	    release = studRelease;
	trialNo = release + "-" +	
	    "TNB" +
	    trialNo.substring(0, 3) + "-" +
	    trialNo.substring(3, 10);
	// generateCheck reads only indices 0 to 20, so the appended 00 does not change the check
	// digits.
	trialNo = trialNo + generateCheck(trialNo + "00");
	return trialNo;
    }

    private static boolean validateDistributor(String serialno){
	if (!serialno.substring(7, 10).equals("SC1") && 
	    !serialno.substring(7, 10).equals("TNB"))
	    return false;
	else
	    return true;
    }

    /**
     * Sums character values at 0 to 5, at 7 to 9 only when newVersion holds, and the count digits
     * at 14 to 20, alternating plain and mirrored terms; the sum modulo 100 is padded to two
     * digits, so 107 gives 07.
     */
    private static String generateCheck(String b) {
	int x0 = b.charAt(0) - 65 + 1;
	int x1 = b.charAt(1) - 65 + 1;
	int x2 = b.charAt(2) - 65 + 1;
	int v0 = b.charAt(3) - 48;
	int v1 = b.charAt(4) - 48;
	int v2 = b.charAt(5) - 48;
	int z0 = b.charAt(7) - 97;
	int z1 = b.charAt(8) - 97;
	int z2 = b.charAt(9) - 97;
	int check = x0 + (27 - x1) + x2;
	check += v0 + (9 - v1) + v2;
	if (newVersion(b))
	    check += z0 + (13 - z1) + z2;
	check += b.charAt(14) - 48;
	check += 9 - (b.charAt(15) - 48);
	check += b.charAt(16) - 48;
	check += 9 - (b.charAt(17) - 48);
	check += b.charAt(18) - 48;
	check += 9 - (b.charAt(19) - 48);
	check += b.charAt(20) - 48;
	String ret = Integer.toString(check % 100);
	while (ret.length() < 2)
	    ret = "0" + ret;
	return ret;
    }

    /**
     * Length is checked before validateVersion, which indexes without bounds checks; then
     * distributor, dashes at 6 and 13, digits at 14 to 22, and last the final two characters
     * against generateCheck. Indices 10 to 12 are not digit-checked here.
     */
    private static boolean validateSerialNo(String serial) {
	if (serial == null)
	    return false;
	if (serial.length() != 23)
	    return false;

	if(!validateVersion(serial))
	    return false;

	if(!validateDistributor(serial))
	    return false;

	if (serial.charAt(6) != '-' || serial.charAt(13) != '-')
	    return false;

	if (!Character.isDigit(serial.charAt(14)) ||
	    !Character.isDigit(serial.charAt(15)) ||
	    !Character.isDigit(serial.charAt(16)) ||
	    !Character.isDigit(serial.charAt(17)) ||
	    !Character.isDigit(serial.charAt(18)) ||
	    !Character.isDigit(serial.charAt(19)) ||
	    !Character.isDigit(serial.charAt(20)) ||
	    !Character.isDigit(serial.charAt(21)) ||
	    !Character.isDigit(serial.charAt(22)))
	    return false;
	
	return serial.substring(21).equals(generateCheck(serial));
    }

}
