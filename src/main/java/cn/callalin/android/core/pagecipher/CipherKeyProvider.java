/*
 * Supplies the marker string that PageCipherManager strips from clipboard text before parsing.
 */
package cn.callalin.android.core.pagecipher;

public interface CipherKeyProvider {

    String getKey();

}
