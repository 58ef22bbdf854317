/*
 * Calls the static checks in Utils directly, without Robolectric. Each check gets inputs it should
 * accept and inputs it should refuse: ID card numbers, phone numbers, e-mail addresses, blank text
 * and an empty list.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selvenix.com.cournotdoctor.uitils.Utils;

/** The form rules that every screen's checks rest on. */
public class UtilsTest {
    @Test
    public void idCardNeeds17DigitsAndTheirCheckCharacter() {
        // The first 17 digits decide the last character. With the same digits, ending in 3 passes
        // and ending in 4 fails. A lowercase x is accepted as the last character. A 17-character
        // string, an X in any other place, and null are all refused.
        assertTrue(Utils.personIdValidation("440304199001011233"));
        assertTrue(Utils.personIdValidation("11010519491231002x"));
        assertFalse(Utils.personIdValidation("440304199001011234"));
        assertFalse(Utils.personIdValidation("44030419900101123"));
        assertFalse(Utils.personIdValidation("4403041990010112X3"));
        assertFalse(Utils.personIdValidation(null));
    }

    @Test
    public void phoneEmailAndBlankText() {
        assertTrue(Utils.telCheck("13800001234"));
        // Starting with 12 fails where 13 passes, and 12 digits fail where 11 pass.
        assertFalse(Utils.telCheck("12800001234"));
        assertFalse(Utils.telCheck("138000012345"));
        assertTrue(Utils.isEmail("a.b@example.com"));
        assertFalse(Utils.isEmail("a.b@example"));
        assertFalse(Utils.isStrCanUse("  "));
        // An empty list counts as unusable, just as whitespace-only text does.
        assertFalse(Utils.isListCanUse(new java.util.ArrayList<String>()));
    }
}
