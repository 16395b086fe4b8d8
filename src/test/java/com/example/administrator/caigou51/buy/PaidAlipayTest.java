/*
 * Pays an order with Alipay while PaidPayTask stands in for the SDK's PayTask, recording the order
 * string and answering paid. The test then checks the success screen and the order string itself.
 * The string is split at the sign field, and the part before it is verified with a public key
 * built from the private key that the server's alipay endpoint returns. This checks that the
 * signature covers exactly the content sent with it.
 */
package com.example.administrator.caigou51.buy;

import android.content.Intent;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.activity.TradeSuccessActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23, Alipay answering paid: the order string is signed with the key the server hands out. */
@Config(shadows = PaidPayTask.class)
public class PaidAlipayTest extends BuyTestBase {

    @Test
    public void aPaidAnswerOpensTradeSuccessForAProperlySignedOrder() throws Exception {
        login();
        // Item 5 ×3 gives the total_fee of 28.80 checked below, which is 9.60 each.
        String orderId = placeOrder("5", "3");
        PayMoneyActivity cashier = openCashier(startMain());
        cashier.findViewById(R.id.relativeLayoutZFBZF).performClick();
        // Payment runs asynchronously, and the cashier finishes itself once the paid answer is
        // handled.
        waitUntil(cashier::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent success = next(cashier);
        assertEquals(TradeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("支付宝", success.getStringExtra(TradeSuccessActivity.TagPayStyle));
        assertEquals("付款成功啦！", success.getStringExtra(TradeSuccessActivity.TagPayTips));
        assertEquals(orderId, success.getStringExtra("order_id"));

        String payInfo = PaidPayTask.payInfo;
        // Everything before &sign=" is the signed content. The signature starts 7 characters
        // later, after that marker, and runs up to the next quote.
        int at = payInfo.indexOf("&sign=\"");
        String content = payInfo.substring(0, at);
        assertTrue(content.contains("out_trade_no=\"" + orderId + "\""));
        assertTrue(content.contains("total_fee=\"28.80\""));
        assertTrue(payInfo.endsWith("\"&sign_type=\"RSA\""));
        // The signature is URL-encoded inside the string, so it is decoded before the Base64 step.
        String sign = URLDecoder.decode(payInfo.substring(at + 7, payInfo.indexOf('"', at + 7)), "UTF-8");

        String key = call("app=order&act=alipay", "order_id", orderId).getJSONObject("data").getString("privatekey");
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // The key is PKCS#8 in Base64. As a CRT key it carries the modulus and the public
        // exponent, from which the matching public key is built.
        RSAPrivateCrtKey priv = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(rsa.generatePublic(new RSAPublicKeySpec(priv.getModulus(), priv.getPublicExponent())));
        // The content is verified as UTF-8 bytes with SHA1withRSA.
        verify.update(content.getBytes("UTF-8"));
        assertTrue(verify.verify(Base64.getDecoder().decode(sign)));
    }
}
