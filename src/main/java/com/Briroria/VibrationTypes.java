package com.Briroria;

/**
 * Vibration patterns by name: alternating off and on durations in milliseconds, starting with a
 * delay.
 */
class VibrationTypes {
  /**
   * Returns null for an unknown name, and a new array on each call. For example,
   * notificationSuccess waits 0 ms, vibrates 40, pauses 60, vibrates 40.
   */
  static long[] getVibrationTypes(String type) {
    switch (type) {
      case "selection":
        return new long[] {0, 10};
      case "impactLight":
        return new long[] {0, 20};
      case "impactMedium":
        return new long[] {0, 40};
      case "impactHeavy":
        return new long[] {0, 60};
      case "notificationSuccess":
        return new long[] {0, 40, 60, 40};
      case "notificationWarning":
        return new long[] {0, 60, 100, 40};
      case "notificationError":
        return new long[] {0, 60, 60, 60, 60, 60};
      default:
        return null;
    }
  }
}
