/*
 * Dispatches key serialization, parameter serialization, parsing and primitive creation on one
 * kind byte fixed at construction, so a single class serves many registrations and each instance
 * answers only the branch its kind selects. AES-CMAC keys and parameters are converted to and from
 * protobuf messages under one type URL, and other key families go to their own serialization and
 * primitive helpers. The same object also handles ad events. Under the tracker's lock, it updates
 * load and show records keyed by placement name and metadata id. Then, for events without
 * metadata, it adjusts per-placement start and finish times in a second lock.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProtoKeyHandler implements AdEventListener, KeyParseFunction, ParametersSerializeFunction,
        KeySerializeFunction, ParametersParseFunction, PrimitiveFactoryFunction {
    /**
     * Picks the switch branch in every method; a value no case of a method matches falls to that
     * method's default branch rather than failing, so the kind must fit the role the instance is
     * registered for.
     */
    public final byte kind;

    public ProtoKeyHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final ScriptEngineHolder serializeKey(CryptoKey key) throws GeneralSecurityException {
        // Kind 16 serializes an AES-CMAC key inline, 21 goes to KeyFormatSerialization, and every
        // other kind is treated as a KeyVariantKey.
        switch (this.kind) {
            case 16:
                CmacKey cmacKey = (CmacKey) key;
                MessageBuilder keyBuilder = CmacKeyProto.newBuilder();
                CmacParameters parameters = cmacKey.parameters;
                MessageBuilder paramsBuilder = CmacParamsProto.newBuilder();
                int tagSize = parameters.tagSize;
                // Each copyOnWrite call precedes a write to the builder's instance, as
                // protobuf-lite builders require, so a message already produced by build() is not
                // changed by later setters.
                paramsBuilder.copyOnWrite();
                ((CmacParamsProto) paramsBuilder.instance).setTagSize(tagSize);
                CmacParamsProto params = (CmacParamsProto) paramsBuilder.build();
                keyBuilder.copyOnWrite();
                ((CmacKeyProto) keyBuilder.instance).setParams(params);
                // The whole key array, from offset 0 to its length, is copied into the byte
                // sequence stored in the proto's key value.
                byte[] keyValue = ((ByteArrayValue) cmacKey.keyBytes.value).toByteArray();
                LiteralByteSequence keyValueBytes = ByteSequence.copyFrom(keyValue, 0, keyValue.length);
                keyBuilder.copyOnWrite();
                ((CmacKeyProto) keyBuilder.instance).setKeyValue(keyValueBytes);
                // The output prefix is derived from the parameters' variant and the id requirement
                // is passed through unchanged, so parseKey can rebuild both from the record rather
                // than from the proto body.
                return ScriptEngineHolder.create("type.googleapis.com/google.crypto.tink.AesCmacKey", ((CmacKeyProto) keyBuilder.build()).toByteString(), KeyMaterialKind.SYMMETRIC, Conversions.toOutputPrefix(cmacKey.parameters.variant), cmacKey.idRequirement);
            case 21:
                return KeyFormatSerialization.serializeKey((KeyFormatKey) key);
            default:
                return KeyVariantSerialization.serializeKey((KeyVariantKey) key);
        }
    }

    @Override
    public final ParametersRecord serializeParameters(CryptoParameters parameters) throws GeneralSecurityException {
        // Kind 14 builds AES-CMAC parameters inline; 19, 24 and the default branch hand off to the
        // format, variant and extra-parameter serializers.
        switch (this.kind) {
            case 14:
                CmacParameters cmacParameters = (CmacParameters) parameters;
                PrefixType prefixType = Conversions.toOutputPrefix(cmacParameters.variant);
                MessageBuilder parametersBuilder = CmacParametersProto.newBuilder();
                MessageBuilder paramsBuilder = CmacParamsProto.newBuilder();
                int tagSize = cmacParameters.tagSize;
                paramsBuilder.copyOnWrite();
                ((CmacParamsProto) paramsBuilder.instance).setTagSize(tagSize);
                CmacParamsProto params = (CmacParamsProto) paramsBuilder.build();
                parametersBuilder.copyOnWrite();
                ((CmacParametersProto) parametersBuilder.instance).setParams(params);
                // The key size sits beside the nested params message that holds the tag size;
                // parseParameters reads the two back from these same places.
                int keySize = cmacParameters.keySize;
                parametersBuilder.copyOnWrite();
                ((CmacParametersProto) parametersBuilder.instance).setKeySize(keySize);
                return ParametersRecord.create("type.googleapis.com/google.crypto.tink.AesCmacKey", prefixType, ((CmacParametersProto) parametersBuilder.build()).toByteString());
            case 19:
                return KeyFormatSerialization.serializeParameters((KeyFormatParameters) parameters);
            case 24:
                return KeyVariantSerialization.serializeParameters((KeyVariantParameters) parameters);
            default:
                return ExtraParametersSerialization.serializeParameters((ExtraParameters) parameters);
        }
    }

    @Override
    public final CryptoKey parseKey(ScriptEngineHolder serializedKey) throws GeneralSecurityException {
        // Kind 17 parses an AES-CMAC key inline; 22 and all other kinds go to the format and
        // variant parsers.
        switch (this.kind) {
            case 17:
                CmacKey parsedKey = null;
                // A type URL mismatch skips parsing and goes to ArgumentErrors.raise, leaving
                // parsedKey null.
                if (((String) serializedKey.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        // keeps the checked exception reachable for the catch below
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        // The empty registry means no protobuf extensions are recognised while
                        // parsing the stored bytes.
                        CmacKeyProto keyProto = CmacKeyProto.parseFrom((ByteSequence) serializedKey.value, ProtoRegistry.empty());
                        // Any nonzero version is rejected before building parameters, so a key
                        // written with a newer version fails here.
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        CmacBuilder parametersBuilder = CmacParameters.builder();
                        // Key size comes from the actual key bytes, not a stored field: a 32-byte
                        // key value yields keySize 32.
                        parametersBuilder.setKeySize(keyProto.getKeyValue().size());
                        parametersBuilder.setTagSize(keyProto.getParams().getTagSize());
                        // The variant is taken from the record's output prefix, the inverse of the
                        // toOutputPrefix call in serializeKey.
                        parametersBuilder.extra = Conversions.toVariant((PrefixType) serializedKey.outputPrefix);
                        CmacParameters parameters = parametersBuilder.buildParameters();
                        CmacBuilder keyBuilder = new CmacBuilder();
                        keyBuilder.keyBytes = null;
                        keyBuilder.extra = null;
                        keyBuilder.parameters = parameters;
                        byte[] keyValue = keyProto.getKeyValue().toByteArray();
                        keyBuilder.keyBytes = new TaggedBytes(ByteArrayValue.copyFrom(keyValue), (byte) 27);
                        // The id requirement is copied from the record so the rebuilt key keeps
                        // the same identifier behaviour it was serialized with.
                        keyBuilder.extra = (Integer) serializedKey.idRequirement;
                        parsedKey = keyBuilder.buildKey();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                        SecurityErrors.raise("Parsing AesCmacKey failed");
                    }
                } else {
                    ArgumentErrors.raise("Wrong type URL in call to AesCmacProtoSerialization.parseKey");
                }
                return parsedKey;
            case 22:
                return KeyFormatSerialization.parseKey(serializedKey);
            default:
                return KeyVariantSerialization.parseKey(serializedKey);
        }
    }

    @Override
    public final CryptoParameters parseParameters(ParametersRecord serializedParameters) throws GeneralSecurityException {
        // Kind 15 parses AES-CMAC parameters inline; 20 and all other kinds go to the format and
        // variant parsers.
        switch (this.kind) {
            case 15:
                String typeUrl = (String) serializedParameters.typeUrl;
                CmacParameters parameters;
                if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    CmacParametersProto parametersProto;
                    try {
                        // keeps the checked exception reachable for the catch below
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        parametersProto = CmacParametersProto.parseFrom((ByteSequence) serializedParameters.value, ProtoRegistry.empty());
                    } catch (InvalidProtocolBufferException e) {
                        // The protobuf exception is kept as the cause so the underlying parse
                        // error stays visible.
                        throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
                    }
                    CmacBuilder builder = CmacParameters.builder();
                    // Unlike parseKey, key size here is read from the stored keySize field, since
                    // parameters carry no key bytes.
                    builder.setKeySize(parametersProto.getKeySize());
                    builder.setTagSize(parametersProto.getParams().getTagSize());
                    builder.extra = Conversions.toVariant((PrefixType) serializedParameters.outputPrefix);
                    parameters = builder.buildParameters();
                } else {
                    // The offending type URL is appended to the message to show which record was
                    // misrouted.
                    ArgumentErrors.raise(StringConcat.concat("Wrong type URL in call to AesCmacProtoSerialization.parseParameters: ", typeUrl));
                    parameters = null;
                }
                return parameters;
            case 20:
                return KeyFormatSerialization.parseParameters(serializedParameters);
            default:
                return KeyVariantSerialization.parseParameters(serializedParameters);
        }
    }

    @Override
    public final Object createPrimitive(CryptoKey key) throws GeneralSecurityException {
        // Kinds 4 to 13, 18 and 23 each build a primitive for their own key type; any other kind
        // casts the key to CompositeKey.
        switch (this.kind) {
            case 4:
                return KeyVariantPrimitives.create((KeyVariantKey) key);
            case 5:
                NonceCipherKey nonceKey = (NonceCipherKey) key;
                // When NonceCipherSupport.ensureAvailable throws, the catch returns a new
                // CipherPrimitive instead of propagating; otherwise NonceCipherSupport.create
                // builds the primitive.
                try {
                    NonceCipherSupport.ensureAvailable();
                } catch (GeneralSecurityException e) {
                    byte[] keyValue = ((ByteArrayValue) nonceKey.keyBytes.value).toByteArray();
                    nonceKey.outputPrefix.toByteArray();
                    CipherPrimitive fallback = new CipherPrimitive();
                    new lt1(keyValue, (byte) 0);
                    return fallback;
                }
                return NonceCipherSupport.create(nonceKey);
            case 6:
                return CipherPrimitive.fromFormatKey((KeyFormatKey) key);
            case 7:
                ExtendedNonceCipherKey extendedKey = (ExtendedNonceCipherKey) key;
                // Same availability check as kind 5, but the normal path builds through
                // CipherPrimitive.fromExtendedNonceKey.
                try {
                    NonceCipherSupport.ensureAvailable();
                } catch (GeneralSecurityException e) {
                    byte[] keyValue = ((ByteArrayValue) extendedKey.keyBytes.value).toByteArray();
                    extendedKey.outputPrefix.toByteArray();
                    CipherPrimitive fallback = new CipherPrimitive();
                    new lt1(keyValue, (byte) 1);
                    return fallback;
                }
                return CipherPrimitive.fromExtendedNonceKey(extendedKey);
            case 8:
                return CipherPrimitive.fromExtendedKey((ExtendedCipherKey) key);
            case 9:
                return CipherPrimitive.fromCompositeKey((CompositeKey) key);
            case 10:
                GcmSivKey sivKey = (GcmSivKey) key;
                // The GCM-SIV primitive is built only when FipsMode.isCompatible(1) holds;
                // otherwise the FIPS error is raised.
                if (FipsMode.isCompatible(1)) {
                    return GcmSivCipher.create(sivKey);
                }
                SecurityErrors.raise("Cannot use AesGcmSiv in FIPS mode");
                return null;
            case 11:
                SerializedKeyHolder holder = (SerializedKeyHolder) key;
                ScriptEngineHolder serialization = holder.serialization;
                // The primitive is requested from the global registry using the type URL and value
                // stored in the key's own serialization.
                AeadPrimitiveFactory aead = (AeadPrimitiveFactory) PrimitiveRegistry.global.getManager(AeadPrimitiveFactory.class, (String) serialization.typeUrl).getPrimitive((ByteSequence) serialization.value);
                // The identifier comes from the output prefix and id requirement; only lengths 0
                // and 5 pass, so a 3-byte identifier raises.
                byte[] identifier = AppContextHolder2.outputPrefixBytes((PrefixType) serialization.outputPrefix, (Integer) holder.serialization.idRequirement).toByteArray();
                CipherPrimitive wrapped = new CipherPrimitive();
                if (identifier.length != 0 && identifier.length != 5) {
                    ArgumentErrors.raise("identifier has an invalid length");
                    return null;
                }
                return wrapped;
            case 12:
                CmacKey cmacKey = (CmacKey) key;
                // Only 32-byte keys pass; a 16-byte AES-CMAC key raises before any provider
                // lookup.
                if (cmacKey.parameters.keySize != 32) {
                    SecurityErrors.raise("AesCmacKey size wrong, must be 32 bytes");
                    return null;
                }
                if (FipsMode.isCompatible(1)) {
                    // A provider-backed primitive is tried first; a null provider or a failed
                    // creation falls through to the built-in CmacPrimitive.
                    Provider provider = CheckUtils.getProvider();
                    if (provider != null) {
                        try {
                            return CmacPrimitive.create(cmacKey, provider);
                        } catch (GeneralSecurityException e) {
                            // falls back to the built-in implementation
                        }
                    }
                    return new CmacPrimitive();
                }
                SecurityErrors.raise("Cannot use AES-CMAC in FIPS-mode.");
                return null;
            case 13:
                CmacKey macKey = (CmacKey) key;
                CmacParameters macParameters = macKey.parameters;
                int keySize = macParameters.keySize;
                // Same 32-byte rule as kind 12, checked before the MAC is built.
                if (keySize != 32) {
                    SecurityErrors.raise("AesCmacKey size wrong, must be 32 bytes");
                    return null;
                }
                PrefixedMac mac = new PrefixedMac();
                // The key bytes are validated through a CMAC built for the key size before the
                // PrefixedMac is returned.
                Validation.check(CmacFactory.create(IvSizeHelper.forSize(keySize), macKey.keyBytes));
                macKey.outputPrefix.toByteArray();
                if (macParameters.variant.equals(CmacVariant.LEGACY)) {
                    Arrays.copyOf(PrefixedMac.SUFFIX_BYTES, 1);
                }
                return mac;
            case 18:
                return CipherPrimitive.fromFormatKey((KeyFormatKey) key);
            case 23:
                return KeyVariantPrimitives.create((KeyVariantKey) key);
            default:
                return CipherPrimitive.fromCompositeKey((CompositeKey) key);
        }
    }

    @Override
    public final void onAdEvent(AdEvent event) {
        // All load and show map changes run inside synchronized(tracker), so readers holding that
        // lock never see a half-updated pair of records.
        AdFunnelTracker tracker = AdManager2.loadTracker;
        synchronized (tracker) {
            String name = event.getName();
            // Only these two placement names reach the tracker; other events skip to the timing
            // block below.
            if (name != null && (name.equals("vpn_connection_interstitial") || name.equals("vpn_connection_native"))) {
                AdEventMetadata metadata = event.getMetadata();
                // A null metadata gives a null id, so metadata-less events share one key per
                // placement name.
                PlacementKey placementKey = new PlacementKey(name, metadata != null ? metadata.id : null);
                if (event instanceof AdLoadStarted) {
                    // Only AdProvider.AdMob load starts are recorded, and a new start replaces any
                    // earlier record for the same key.
                    if (((AdLoadStarted) event).provider == AdProvider.AdMob) {
                        NetworkSnapshot snapshot = tracker.currentSnapshot();
                        AdLoadRecord record = new AdLoadRecord(snapshot, ((Number) TimeSource.now.invoke()).longValue());
                        ((LinkedHashMap) tracker.loads).put(placementKey, record);
                        // An existing show record is linked to this load only when its snapshot
                        // matches the new one; otherwise its link is reset to null.
                        AdShowRecord showRecord = (AdShowRecord) ((LinkedHashMap) tracker.shows).get(placementKey);
                        if (showRecord != null) {
                            AdLoadRecord matched = null;
                            NetworkSnapshot showSnapshot = showRecord.snapshot;
                            if (showSnapshot != null && showSnapshot.isSameAs(snapshot)) {
                                matched = record;
                            }
                            showRecord.load = matched;
                        }
                    }
                } else if (event instanceof AdLoaded) {
                    if (((AdLoaded) event).provider == AdProvider.AdMob) {
                        AdLoadRecord record = (AdLoadRecord) ((LinkedHashMap) tracker.loads).get(placementKey);
                        // The pending flag lets only the first completion set a status; a later
                        // loaded or failed event for the same record is ignored.
                        if (record != null && record.pending) {
                            record.pending = false;
                            record.status = "loaded";
                        }
                    }
                } else if (event instanceof AdLoadFailed) {
                    if (((AdLoadFailed) event).provider == AdProvider.AdMob) {
                        AdLoadRecord record = (AdLoadRecord) ((LinkedHashMap) tracker.loads).get(placementKey);
                        if (record != null && record.pending) {
                            record.pending = false;
                            NetworkSnapshot loadSnapshot = record.snapshot;
                            // With load snapshot generation 3 and current generation 4 the status
                            // is network_lost; with both at 4 it is the failure reason from the
                            // error.
                            record.status = (loadSnapshot == null || loadSnapshot.generation != ((Number) NetworkGenerationSource.current.invoke()).longValue()) ? "network_lost" : Conversions.failureReason(((AdLoadFailed) event).error, false);
                        } else if (kotlin.collections.a.X((Iterable) kotlin.collections.b.R(new String[]{"provider_not_registered", "placement_not_configured"}), ((AdLoadFailed) event).error.getCode())) {
                            AdShowRecord showRecord = (AdShowRecord) ((LinkedHashMap) tracker.shows).get(placementKey);
                            if (showRecord != null) {
                                NetworkSnapshot showSnapshot = showRecord.snapshot;
                                showRecord.outcome = (showSnapshot == null || showSnapshot.generation != ((Number) NetworkGenerationSource.current.invoke()).longValue()) ? "network_lost" : "config_error";
                            }
                        }
                    }
                } else if (event instanceof AdSkipped) {
                    AdShowRecord showRecord = (AdShowRecord) ((LinkedHashMap) tracker.shows).get(placementKey);
                    if (showRecord != null) {
                        NetworkSnapshot showSnapshot = showRecord.snapshot;
                        // A missing or stale snapshot gives network_lost; otherwise the four
                        // listed reasons give not_attempted, LibraryClosed gives sdk_error and any
                        // other reason gives config_error.
                        showRecord.outcome = (showSnapshot == null || showSnapshot.generation != ((Number) NetworkGenerationSource.current.invoke()).longValue()) ? "network_lost" : kotlin.collections.b.R(new SkipReason[]{SkipReason.AdsDisabled, SkipReason.PlacementDisabled, SkipReason.SessionCapReached, SkipReason.CooldownActive}).contains(((AdSkipped) event).reason) ? "not_attempted" : ((AdSkipped) event).reason == SkipReason.LibraryClosed ? "sdk_error" : "config_error";
                    }
                } else if (event instanceof AdShown) {
                    AdShowRecord showRecord = (AdShowRecord) ((LinkedHashMap) tracker.shows).get(placementKey);
                    if (showRecord != null) {
                        showRecord.shown = true;
                        showRecord.provider = ((AdShown) event).provider == AdProvider.AdMob ? "admob" : "inhouse";
                        if (((AdShown) event).provider == AdProvider.AdMob) {
                            // Only a matching load whose status is still loaded moves to shown, or
                            // to network_lost after a generation change, and becomes the show's
                            // load.
                            AdLoadRecord record = tracker.findLoad(placementKey, showRecord.snapshot);
                            if (HeaderBuilder.areEqual(record != null ? record.status : null, "loaded")) {
                                NetworkSnapshot loadSnapshot = record.snapshot;
                                record.status = (loadSnapshot == null || loadSnapshot.generation != ((Number) NetworkGenerationSource.current.invoke()).longValue()) ? "network_lost" : "shown";
                                showRecord.load = record;
                            }
                        }
                    }
                } else if ((event instanceof AdShowFailed) && ((AdShowFailed) event).provider == AdProvider.AdMob) {
                    AdShowRecord showRecord = (AdShowRecord) ((LinkedHashMap) tracker.shows).get(placementKey);
                    if (showRecord != null) {
                        AdLoadRecord record = tracker.findLoad(placementKey, showRecord.snapshot);
                        // A show failure likewise updates only a load still marked loaded, storing
                        // a failure reason built with true instead of false.
                        if (record != null && HeaderBuilder.areEqual(record.status, "loaded")) {
                            NetworkSnapshot loadSnapshot = record.snapshot;
                            record.status = (loadSnapshot == null || loadSnapshot.generation != ((Number) NetworkGenerationSource.current.invoke()).longValue()) ? "network_lost" : Conversions.failureReason(((AdShowFailed) event).error, true);
                            showRecord.load = record;
                        }
                    }
                }
            }
        }
        // This timing block runs for every named event without metadata, whatever its placement
        // name, and takes the times lock separately from the tracker lock.
        String placement = event.getName();
        if (placement == null || event.getMetadata() != null) {
            return;
        }
        if (event instanceof AdLoadStarted) {
            PlacementTimes times = AdManager2.networkState;
            synchronized (times) {
                ((LinkedHashMap) times.started).putIfAbsent(placement, Long.valueOf(times.baseline));
            }
            return;
        }
        if (event instanceof AdLoaded) {
            PlacementTimes times = AdManager2.networkState;
            synchronized (times) {
                ((LinkedHashMap) times.started).remove(placement);
                ((LinkedHashMap) times.finished).remove(placement);
            }
            return;
        }
        if (event instanceof AdDismissed) {
            PlacementTimes times = AdManager2.networkState;
            synchronized (times) {
                Map finished = (LinkedHashMap) times.finished;
                // Dismissal moves the start into the finished map; with no recorded start the
                // baseline is stored instead.
                Long startedAt = (Long) ((LinkedHashMap) times.started).remove(placement);
                finished.put(placement, Long.valueOf(startedAt != null ? startedAt.longValue() : times.baseline));
            }
        }
    }

    public final void onUnusedEvent(AdSignal usedEvent, String unused) {
    }
}
