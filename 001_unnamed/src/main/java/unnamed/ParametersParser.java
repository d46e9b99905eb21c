/* Turns serialized key parameters into a parameters object. */
package unnamed;

import java.security.GeneralSecurityException;

public interface ParametersParser {
    Object parseParameters(ProtoParameters parameters) throws GeneralSecurityException;
}
