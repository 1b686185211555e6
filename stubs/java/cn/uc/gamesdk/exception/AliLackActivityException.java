/* Stand-in for the UC game SDK: thrown when initSdk gets no activity. */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
}
