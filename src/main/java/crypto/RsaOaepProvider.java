/*
 * Sets up RSA-OAEP encryption over the key pair held by the base class. Each createProvider call
 * builds a new OaepCipherProvider from the key size, an RSA key factory, both keys and fixed OAEP
 * parameters.
 */
package crypto;

import keyfactories.KeyFactoryProvider;
import keyproviders.RsaKeyProviderBase;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Provider برای RSA-OAEP با SHA-256 و MGF1/SHA-1
 */
public final class RsaOaepProvider extends RsaKeyProviderBase {

  public KeyFactoryProvider keyFactory = KeyFactoryProvider.getInstance("RSA");

  public RsaOaepProvider(int keySize) {
    super(keySize);
  }

  /**
   * SHA-256 digests the message, MGF1 masks with SHA-1, and the label source is the empty default.
   * Both field initializers run after super(keySize) returns.
   */
  public final OAEPParameterSpec oaepSpec = new OAEPParameterSpec(
      "SHA-256",
      "MGF1",
      MGF1ParameterSpec.SHA1,
      PSource.PSpecified.DEFAULT
  );

  @Override
  public final Object createProvider() {
    return new OaepCipherProvider(
        keySize,
        keyFactory,
        (PrivateKey) privateKey,
        (PublicKey) publicKey,
        oaepSpec
    );
  }
}
