/*
 * Wraps AES: decryptParams returns the input unchanged when decryption throws, while encryptParams
 * lets any exception from encrypt propagate.
 */
package com.solnelor.yummy.service;

public class ParamSignatureUtils {

    public static String decryptParams(String params, String key){
        try {
            return AES.decrypt(params, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String encryptParams(String params, String key){
       return AES.encrypt(params, key);
    }
}
