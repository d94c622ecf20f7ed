// Stand-in for Google Pay's com.google.android.gms.wallet.WalletConstants: the environments a
// payments client can be opened for.
package com.google.android.gms.wallet;

public final class WalletConstants {
  public static final int ENVIRONMENT_PRODUCTION = 1;
  public static final int ENVIRONMENT_TEST = 3;

  private WalletConstants() {}
}
