/*
 * Encrypts and decrypts strings with a symmetric key that is created on first use and then kept in
 * the "user_name" preferences under "name". encode encrypts and Base64-encodes the result, decode
 * reverses that, and both return null for null or empty input. Each crypt call reads the key
 * through the synchronized secretKey getter, builds a cipher from the transformation and IV
 * strings, and initialises it in the requested mode. Because of this, decode only recovers text
 * encoded with the same stored key.
 */
package ad.util

import android.content.Context
import android.util.Base64
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.priv.data.AdGlobals
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object PrefCipher {
    private val prefs = AdGlobals.context.getSharedPreferences("user_name", Context.MODE_PRIVATE)

    fun encode(content: String?): String? {
        return if (StringUtils.isEmpty(content)) {
            null
        } else {
            crypt(content!!, Cipher.ENCRYPT_MODE)
        }
    }

    fun decode(content: String?): String? {
        return if (StringUtils.isEmpty(content)) {
            null
        } else
            crypt(content!!, Cipher.DECRYPT_MODE)
    }

    /**
     * Encryption returns Base64 text and decryption takes Base64 text. The decrypted bytes are
     * turned back into a String with the platform default charset.
     */
    private fun crypt(s: String, cipherMode: Int): String {
        val key = secretKey
        val cipher = Cipher.getInstance(transformation)
        val spec = IvParameterSpec(iv.toByteArray())
        cipher.init(cipherMode, key, spec)
        val data = if (cipherMode == Cipher.ENCRYPT_MODE) {
            val encode = android.util.Base64.encode(cipher.doFinal(s.toByteArray()), Base64.DEFAULT)
            encode
        } else {
            cipher.doFinal(android.util.Base64.decode(s.toByteArray(), Base64.DEFAULT))
        }
        return String(data)
    }

    // The key is generated once and then kept Base64-encoded in the preferences
    // (one thread at a time: ad loads running at once on a first start would each store their own)
    private val secretKey: SecretKeySpec
        @Synchronized get() {
            val mode = mode
            val key = prefs.getString("name", null)
            val spec: SecretKeySpec
            if (key != null) {
                spec = SecretKeySpec(Base64.decode(key, Base64.DEFAULT), mode)
            } else {
                // The key size passed to the generator comes from an integer resource.
                val numKey = AdGlobals.context.resources.getInteger(R.integer.adsdk__ad_db_number)
                val generator = KeyGenerator.getInstance(mode)
                generator.init(numKey, SecureRandom())
                val generateKey = generator.generateKey()
                val encoded = generateKey.encoded
                prefs.edit().putString("name", Base64.encodeToString(encoded, Base64.DEFAULT)).apply()
                spec = SecretKeySpec(encoded, mode)
            }
            return spec
        }

    /**
     * Algorithm name for both the KeyGenerator and the SecretKeySpec; mode and transformation are
     * rebuilt from char arrays on each read.
     */
    private val mode: String
        get() = charsToString(charArrayOf('A', 'E', 'S'))

    private val transformation: String
        get() = charsToString(charArrayOf('A', 'E', 'S', '/', 'C', 'B', 'C', '/', 'P', 'K', 'C', 'S', '5', 'P', 'a', 'd', 'd', 'i', 'n', 'g'))

    /**
     * All 16 chars are below 0x80, so toByteArray yields 16 bytes for the IvParameterSpec.
     */
    private val iv: String
        get() = charsToString(charArrayOf('1', '%', 0x13.toChar(), 0x1F.toChar(), '#', 0x12.toChar(), 0x41.toChar(), 0x0F.toChar(), '0', 'k', 'B', 0x03.toChar(), 'E', 'p', 0x11.toChar(), 'D'))

    private fun charsToString(chars: CharArray): String {
        val builder = StringBuilder()
        for (c in chars) {
            builder.append(c)
        }
        return builder.toString()
    }
}
