/*
 * Round-trip tests for ParamSignatureUtils. Text encrypted with a key decrypts back to itself with
 * that key. Input that is not a cipher under the given key is returned unchanged.
 */
package com.solnelor.yummy.service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ParamSignatureUtilsTest {

    private static final String KEY = "yummy-param-key1";

    @Test
    public void encryptedParamsDecryptToTheText() {
        // The nickname is not ASCII, so the round trip also covers multi-byte UTF-8 text.
        String params = "{\"accountId\":\"10001\",\"nickName\":\"快乐的小猫\"}";
        String cipher = ParamSignatureUtils.encryptParams(params, KEY);
        assertNotEquals(params, cipher);
        assertEquals(params, ParamSignatureUtils.decryptParams(cipher, KEY));
    }

    @Test
    public void textThatIsNoCipherComesBackUnchanged() {
        assertEquals("accountId=10001", ParamSignatureUtils.decryptParams("accountId=10001", KEY));
        String otherKey = ParamSignatureUtils.encryptParams("hello", "another-key-0002");
        // A cipher made with a different key is neither garbled nor rejected: decryptParams hands
        // it back as given.
        assertEquals(otherKey, ParamSignatureUtils.decryptParams(otherKey, KEY));
    }
}
