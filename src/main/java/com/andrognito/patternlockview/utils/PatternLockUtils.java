/*
 * Turns a pattern lock's ordered dots into a string of cell indices, where each index is the row
 * times the view's dot count plus the column, and turns such a string back into dots.
 * patternToSha1 hashes that index string with SHA-1 and returns lowercase hex. stringToPattern
 * undoes patternToString only when both calls use views with the same dot count, because that
 * count sets the index scale.
 */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 逻辑-9宫解锁控件
 */
public class PatternLockUtils {

  /**
   * 哈希密码模式
   */
  public static String patternToSha1(PatternLockView patternView, List<PatternLockView.Dot> pattern) {
    // A missing SHA-1 or UTF-8 gives null rather than an exception, so callers must handle null.
    try {
      // Each call gets its own digest instance, so concurrent calls share no hashing state.
      MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
      // A null pattern and an empty pattern both hash the empty string here, so they give the same
      // digest.
      messageDigest.update(patternToString(patternView, pattern).getBytes("UTF-8"));
      byte[] hash = messageDigest.digest();
      // Signum 1 keeps the digest positive, so it prints without a minus sign.
      BigInteger bi = new BigInteger(1, hash);
      // The width is twice the byte count: 20 SHA-1 bytes give 40 hex digits, zero-padded on the
      // left.
      return String.format(null, "%0" + (hash.length << 1) + "x", new Object[]{bi}).toLowerCase();
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      return null;
    }
  }

  /**
   * 转换宫格规则
   * 从0-8根据列数*行+列计算
   * 3x3 
   * 0,1,2
   * 3,4,5
   * 6,7,8
   */
  public static String patternToString(PatternLockView patternView, List<PatternLockView.Dot> pattern) {
    // A null pattern gives "", and so does an empty list.
    if (pattern == null) {
      return "";
    }
    final int patternSize = pattern.size();

    StringBuilder res = new StringBuilder();
    for (int i = 0; i < patternSize; i++) {
      PatternLockView.Dot dot = pattern.get(i);
      // Appends the decimal value; with getDotCount 3, row 1 and column 2 add "5".
      res.append(dot.getRow() * patternView.getDotCount() + dot.getColumn());
    }
    return res.toString();
  }

  /**
   * 获取宫格信息
   */
  public static List<PatternLockView.Dot> stringToPattern(PatternLockView patternView, String string) {
    List<PatternLockView.Dot> pattern = new ArrayList<PatternLockView.Dot>();
    // The string must not be null; each character yields one dot, in order.
    for (int i = 0; i < string.length(); i++) {
      // Each character is read as one index. A round trip with patternToString therefore holds
      // only while every index is a single digit, which a dot count of at most 3 ensures.
      final char c = string.charAt(i);
      // With getDotCount 3, '5' gives 1 here and 2 below, reversing patternToString.
      int row = Character.getNumericValue(c) / patternView.getDotCount();
      int column = Character.getNumericValue(c) % patternView.getDotCount();
      pattern.add(PatternLockView.Dot.of(row, column));
    }
    return pattern;
  }
}
