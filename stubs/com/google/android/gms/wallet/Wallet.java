// Stand-in for Google Pay's com.google.android.gms.wallet.Wallet: opens a PaymentsClient for an
// activity in the environment the options name.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
  private Wallet() {}

  public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
    if (activity == null) {
      throw new NullPointerException("a payments client needs an activity");
    }
    return new PaymentsClient(options.environment);
  }

  public static final class WalletOptions {
    final int environment;

    private WalletOptions(int environment) {
      this.environment = environment;
    }

    public static final class Builder {
      private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

      public Builder setEnvironment(int environment) {
        if (environment != WalletConstants.ENVIRONMENT_TEST
            && environment != WalletConstants.ENVIRONMENT_PRODUCTION) {
          throw new IllegalArgumentException("unknown environment " + environment);
        }
        this.environment = environment;
        return this;
      }

      public WalletOptions build() {
        return new WalletOptions(environment);
      }
    }
  }
}
