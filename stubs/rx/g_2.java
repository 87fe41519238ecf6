// Stand-in for RxJava 1's Subscription under the obfuscated name some code uses (rx.g_2); the
// code only holds one.
package rx;

public interface g_2 {
}
