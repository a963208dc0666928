/*
 * Static Scoreloop configuration: the fully qualified class names of two social providers, and a
 * map from payment method keys to payment provider class names. The nested abstract classes have
 * no members and only group these constants by name. The class names are held as strings, so each
 * one must match its provider's fully qualified name exactly.
 */
package com.scoreloop.client.android.core.settings;

import java.util.HashMap;
import java.util.Map;

public abstract class CommonSettings {
	public static abstract class Social {
		public static abstract class Facebook {
		}
		
		public static abstract class Twitter {
		}

		/**
		 * Two entries, for a Facebook provider and a Twitter provider, in that order.
		 */
		public static final String[] SOCIAL_PROVIDER_CLASSES = new String[] {
        "com.scoreloop.client.android.core.socialprovider.oauthfacebook.OAuthFacebookSocialProvider",
			  "com.scoreloop.client.android.core.socialprovider.twitter.TwitterSocialProvider"
		};
	}
  
  public static abstract class Payment {
    /**
     * Package-private and filled once in the static initializer below, when Payment is first
     * initialized.
     */
    static final Map<String, String> PAYMENT_PROVIDER_CLASSES = new HashMap<String, String>();

    static {
      // Seven keys in total. "google_checkout" and "credit_card" both map to the same web payment
      // provider class.
      PAYMENT_PROVIDER_CLASSES.put("google_checkout", "com.scoreloop.client.android.core.paymentprovider.web.WebPaymentProvider");
      PAYMENT_PROVIDER_CLASSES.put("google_market", "com.scoreloop.client.android.core.paymentprovider.googlemarket.GoogleMarketPaymentProvider");
			PAYMENT_PROVIDER_CLASSES.put("boku", "com.scoreloop.client.android.core.paymentprovider.boku.BokuPaymentProvider");
      PAYMENT_PROVIDER_CLASSES.put("credit_card", "com.scoreloop.client.android.core.paymentprovider.web.WebPaymentProvider");
      PAYMENT_PROVIDER_CLASSES.put("game_currency", "com.scoreloop.client.android.core.paymentprovider.virtualcurrency.SLVirtualCurrencyPaymentProvider");
      PAYMENT_PROVIDER_CLASSES.put("paypal_mobile", "com.scoreloop.client.android.core.paymentprovider.paypalx.PayPalXPaymentProvider");
			PAYMENT_PROVIDER_CLASSES.put("zong", "com.scoreloop.client.android.core.paymentprovider.zong.ZongPaymentProvider");
    }
  
    public static abstract class CreditCardPayment {
    }
  
    public static abstract class FortumoPayment {
    }

		public static abstract class BokuPayment {
    }
 
    public static abstract class GoogleCheckoutPayment {
    }

    public static abstract class GoogleMarketPayment {
    }

    public static abstract class PayPalPayment {		
    }	

    public static abstract class PayPalXPayment {
    }

		public static abstract class SLVirtualCurrencyPayment {
    }

    public static abstract class ZongPayment {
    }
  }

  public static abstract class TermsOfService {
	}
}
