/*
 * Checks an AES-EAX key before returning a bare factory instance. The checks are FIPS
 * compatibility, a 16-byte tag, a 12- or 16-byte IV, and a key that passes AES size and key
 * factory checks.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

public final class AesEaxJceFactory implements AeadPrimitiveFactory {


	public static AesEaxJceFactory create(AesEaxKeyManagerImpl aesEaxKeyManagerImpl)
			throws GeneralSecurityException {
		if (DmFipsMode.isCompatible(1) == false) {
		    FipsLogger.reportError("Can not use AES-EAX in FIPS-mode.");
		    return null;
		}

		AesEaxParams params = aesEaxKeyManagerImpl.parameters;
		// A wrong tag size throws GeneralSecurityException. FIPS incompatibility or a bad IV size
		// is instead reported, followed by return null.
		if (params.tagSizeBytes != 16) {
			throw new GeneralSecurityException(HashUtil.withNumber(params.tagSizeBytes,
					"AesEaxJce only supports 16 byte tag size, not "));
		}
		byte[] keyBytes = ((SecretBytes) aesEaxKeyManagerImpl.keyHolder.value).toByteArray();
		int ivSize = params.ivSizeBytes;
		aesEaxKeyManagerImpl.outputPrefix.toByteArray();
		AesEaxJceFactory factory = new AesEaxJceFactory();
		if (DmFipsMode.isCompatible(1) == false) {
		    FipsLogger.reportError("Can not use AES-EAX in FIPS-mode.");
		    return null;
		}
		if (ivSize != 12 && ivSize != 16) {
			Logger3.invalidArgument("IV size should be either 12 or 16 bytes");
			return null;
		}
		AesKeySize.validate(keyBytes.length);
		new SecretKeySpec(keyBytes, "AES");
		MathUtils.checkResult(KeyFactory.create(KeyParameters.forKeySize(keyBytes.length),
				new KeyMaterial(SecretBytes.copyFrom(keyBytes), (byte) 27)));
		return factory;
	}

}
