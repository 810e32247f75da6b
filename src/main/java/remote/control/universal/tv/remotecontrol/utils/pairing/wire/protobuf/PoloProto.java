package remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class PoloProto {
    private PoloProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface PairingRequestOrBuilder extends MessageLiteOrBuilder {
        String getClientName();

        ByteString getClientNameBytes();

        String getServiceName();

        ByteString getServiceNameBytes();

        boolean hasClientName();

        boolean hasServiceName();
    }

    public interface PairingRequestAckOrBuilder extends MessageLiteOrBuilder {
        String getServerName();

        ByteString getServerNameBytes();

        boolean hasServerName();
    }

    public interface OptionsOrBuilder extends MessageLiteOrBuilder {
        Options.Encoding getInputEncodings(int i);

        int getInputEncodingsCount();

        List<Options.Encoding> getInputEncodingsList();

        Options.Encoding getOutputEncodings(int i);

        int getOutputEncodingsCount();

        List<Options.Encoding> getOutputEncodingsList();

        int getPreferredRole();

        boolean hasPreferredRole();
    }

    public interface ConfigurationOrBuilder extends MessageLiteOrBuilder {
        int getClientRole();

        Options.Encoding getEncoding();

        boolean hasClientRole();

        boolean hasEncoding();
    }

    public interface ConfigurationAckOrBuilder extends MessageLiteOrBuilder {
    }

    public interface SecretOrBuilder extends MessageLiteOrBuilder {
        ByteString getSecret();

        boolean hasSecret();
    }

    public interface SecretAckOrBuilder extends MessageLiteOrBuilder {
        ByteString getSecret();

        boolean hasSecret();
    }

    public interface OuterMessageOrBuilder extends MessageLiteOrBuilder {
        Configuration getConfiguration();

        ConfigurationAck getConfigurationAck();

        Options getOptions();

        PairingRequest getPairingRequest();

        PairingRequestAck getPairingRequestAck();

        int getProtocolVersion();

        OuterMessage.RequestCase getRequestCase();

        Secret getSecret();

        SecretAck getSecretAck();

        int getStatus();

        boolean hasConfiguration();

        boolean hasConfigurationAck();

        boolean hasOptions();

        boolean hasPairingRequest();

        boolean hasPairingRequestAck();

        boolean hasProtocolVersion();

        boolean hasSecret();

        boolean hasSecretAck();

        boolean hasStatus();
    }

    public static final class PairingRequest extends GeneratedMessageLite<PairingRequest, PairingRequest.Builder> implements PairingRequestOrBuilder {
        public static final int CLIENT_NAME_FIELD_NUMBER = 2;
        private static final PairingRequest DEFAULT_INSTANCE = new PairingRequest();
        private static volatile Parser<PairingRequest> PARSER = null;
        public static final int SERVICE_NAME_FIELD_NUMBER = 1;
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        private String serviceName_ = "";
        private String clientName_ = "";

        private PairingRequest() {
        }

        public static PairingRequest defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
        public boolean hasServiceName() {
            return (this.bitField0_ & 1) != 0;
        }

        public void setServiceName(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.serviceName_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
        public String getServiceName() {
            return this.serviceName_;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
        public ByteString getServiceNameBytes() {
            return ByteString.copyFromUtf8(this.serviceName_);
        }

        public void setServiceNameBytes(ByteString value) {
            this.serviceName_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        public void clearServiceName() {
            this.bitField0_ &= -2;
            this.serviceName_ = getDefaultInstance().getServiceName();
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
        public boolean hasClientName() {
            return (this.bitField0_ & 2) != 0;
        }

        public void setClientName(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.clientName_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
        public String getClientName() {
            return this.clientName_;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
        public ByteString getClientNameBytes() {
            return ByteString.copyFromUtf8(this.clientName_);
        }

        public void setClientNameBytes(ByteString value) {
            this.clientName_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        public void clearClientName() {
            this.bitField0_ &= -3;
            this.clientName_ = getDefaultInstance().getClientName();
        }

        public static PairingRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairingRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static PairingRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairingRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static PairingRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairingRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static PairingRequest parseFrom(InputStream input) throws IOException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairingRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static PairingRequest parseDelimitedFrom(InputStream input) throws IOException {
            return (PairingRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PairingRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PairingRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static PairingRequest parseFrom(CodedInputStream input) throws IOException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairingRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PairingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PairingRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PairingRequest, Builder> implements PairingRequestOrBuilder {
            private Builder() {
                super(PairingRequest.defaultInstance());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
            public boolean hasServiceName() {
                return ((PairingRequest) this.instance).hasServiceName();
            }

            public Builder setServiceName(String value) {
                copyOnWrite();
                ((PairingRequest) this.instance).setServiceName(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
            public String getServiceName() {
                return ((PairingRequest) this.instance).getServiceName();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
            public ByteString getServiceNameBytes() {
                return ((PairingRequest) this.instance).getServiceNameBytes();
            }

            public Builder setServiceNameBytes(ByteString value) {
                copyOnWrite();
                ((PairingRequest) this.instance).setServiceNameBytes(value);
                return this;
            }

            public Builder clearServiceName() {
                copyOnWrite();
                ((PairingRequest) this.instance).clearServiceName();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
            public boolean hasClientName() {
                return ((PairingRequest) this.instance).hasClientName();
            }

            public Builder setClientName(String value) {
                copyOnWrite();
                ((PairingRequest) this.instance).setClientName(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
            public String getClientName() {
                return ((PairingRequest) this.instance).getClientName();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestOrBuilder
            public ByteString getClientNameBytes() {
                return ((PairingRequest) this.instance).getClientNameBytes();
            }

            public Builder setClientNameBytes(ByteString value) {
                copyOnWrite();
                ((PairingRequest) this.instance).setClientNameBytes(value);
                return this;
            }

            public Builder clearClientName() {
                copyOnWrite();
                ((PairingRequest) this.instance).clearClientName();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PairingRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "serviceName_", "clientName_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\u0001\u0001\u1508\0\u0002\u1008\u0001", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PairingRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (PairingRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PairingRequest.class, DEFAULT_INSTANCE);
        }

        public static PairingRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PairingRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class PairingRequestAck extends GeneratedMessageLite<PairingRequestAck, PairingRequestAck.Builder> implements PairingRequestAckOrBuilder {
        private static final PairingRequestAck DEFAULT_INSTANCE = new PairingRequestAck();
        private static volatile Parser<PairingRequestAck> PARSER = null;
        public static final int SERVER_NAME_FIELD_NUMBER = 1;
        private int bitField0_;
        private String serverName_ = "";

        private PairingRequestAck() {
        }

        public static PairingRequestAck defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestAckOrBuilder
        public boolean hasServerName() {
            return (this.bitField0_ & 1) != 0;
        }

        public void setServerName(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.serverName_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestAckOrBuilder
        public String getServerName() {
            return this.serverName_;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestAckOrBuilder
        public ByteString getServerNameBytes() {
            return ByteString.copyFromUtf8(this.serverName_);
        }

        public void setServerNameBytes(ByteString value) {
            this.serverName_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        public void clearServerName() {
            this.bitField0_ &= -2;
            this.serverName_ = getDefaultInstance().getServerName();
        }

        public static PairingRequestAck parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairingRequestAck parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static PairingRequestAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairingRequestAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static PairingRequestAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairingRequestAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static PairingRequestAck parseFrom(InputStream input) throws IOException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairingRequestAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static PairingRequestAck parseDelimitedFrom(InputStream input) throws IOException {
            return (PairingRequestAck) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PairingRequestAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PairingRequestAck) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static PairingRequestAck parseFrom(CodedInputStream input) throws IOException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairingRequestAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PairingRequestAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PairingRequestAck prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PairingRequestAck, Builder> implements PairingRequestAckOrBuilder {
            private Builder() {
                super(PairingRequestAck.defaultInstance());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestAckOrBuilder
            public boolean hasServerName() {
                return ((PairingRequestAck) this.instance).hasServerName();
            }

            public Builder setServerName(String value) {
                copyOnWrite();
                ((PairingRequestAck) this.instance).setServerName(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestAckOrBuilder
            public String getServerName() {
                return ((PairingRequestAck) this.instance).getServerName();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestAckOrBuilder
            public ByteString getServerNameBytes() {
                return ((PairingRequestAck) this.instance).getServerNameBytes();
            }

            public Builder setServerNameBytes(ByteString value) {
                copyOnWrite();
                ((PairingRequestAck) this.instance).setServerNameBytes(value);
                return this;
            }

            public Builder clearServerName() {
                copyOnWrite();
                ((PairingRequestAck) this.instance).clearServerName();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PairingRequestAck();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "serverName_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1008\0", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PairingRequestAck> parser = PARSER;
                    if (parser == null) {
                        synchronized (PairingRequestAck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PairingRequestAck.class, DEFAULT_INSTANCE);
        }

        public static PairingRequestAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PairingRequestAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Options extends GeneratedMessageLite<Options, Options.Builder> implements OptionsOrBuilder {
        private static final Options DEFAULT_INSTANCE = new Options();
        public static final int INPUT_ENCODINGS_FIELD_NUMBER = 1;
        public static final int OUTPUT_ENCODINGS_FIELD_NUMBER = 2;
        private static volatile Parser<Options> PARSER = null;
        public static final int PREFERRED_ROLE_FIELD_NUMBER = 3;
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        private Internal.ProtobufList<Encoding> inputEncodings_ = emptyProtobufList();
        private Internal.ProtobufList<Encoding> outputEncodings_ = emptyProtobufList();
        private int preferredRole_;

        public interface EncodingOrBuilder extends MessageLiteOrBuilder {
            int getSymbolLength();

            int getType();

            boolean hasSymbolLength();

            boolean hasType();
        }

        public static final class Encoding extends GeneratedMessageLite<Encoding, Encoding.Builder> implements EncodingOrBuilder {
            private static final Encoding DEFAULT_INSTANCE = new Encoding();
            private static volatile Parser<Encoding> PARSER = null;
            public static final int SYMBOL_LENGTH_FIELD_NUMBER = 2;
            public static final int TYPE_FIELD_NUMBER = 1;
            private int bitField0_;
            private byte memoizedIsInitialized = 2;
            private int symbolLength_;
            private int type_;

            private Encoding() {
            }

            public static Encoding defaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public enum EncodingType implements Internal.EnumLite {
                ENCODING_TYPE_UNKNOWN(0),
                ENCODING_TYPE_ALPHANUMERIC(1),
                ENCODING_TYPE_NUMERIC(2),
                ENCODING_TYPE_HEXADECIMAL(3),
                ENCODING_TYPE_QRCODE(4);
                
                public static final int ENCODING_TYPE_ALPHANUMERIC_VALUE = 1;
                public static final int ENCODING_TYPE_HEXADECIMAL_VALUE = 3;
                public static final int ENCODING_TYPE_NUMERIC_VALUE = 2;
                public static final int ENCODING_TYPE_QRCODE_VALUE = 4;
                public static final int ENCODING_TYPE_UNKNOWN_VALUE = 0;
                private static final Internal.EnumLiteMap<EncodingType> internalValueMap = new Internal.EnumLiteMap<EncodingType>() {
                    @Override // com.google.protobuf.Internal.EnumLiteMap
                    public EncodingType findValueByNumber(int number) {
                        return EncodingType.forNumber(number);
                    }
                };
                private final int value;

                @Override // com.google.protobuf.Internal.EnumLite
                public final int getNumber() {
                    return this.value;
                }

                @Deprecated
                public static EncodingType valueOf(int value) {
                    return forNumber(value);
                }

                public static EncodingType forNumber(int value) {
                    switch (value) {
                        case 0:
                            return ENCODING_TYPE_UNKNOWN;
                        case 1:
                            return ENCODING_TYPE_ALPHANUMERIC;
                        case 2:
                            return ENCODING_TYPE_NUMERIC;
                        case 3:
                            return ENCODING_TYPE_HEXADECIMAL;
                        case 4:
                            return ENCODING_TYPE_QRCODE;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<EncodingType> internalGetValueMap() {
                    return internalValueMap;
                }

                public static final class EncodingTypeVerifier implements Internal.EnumVerifier {
                    static final Internal.EnumVerifier INSTANCE = new EncodingTypeVerifier();

                    private EncodingTypeVerifier() {
                    }

                    @Override // com.google.protobuf.Internal.EnumVerifier
                    public boolean isInRange(int number) {
                        return EncodingType.forNumber(number) != null;
                    }
                }

                public static Internal.EnumVerifier internalGetVerifier() {
                    return EncodingTypeVerifier.INSTANCE;
                }

                EncodingType(int value) {
                    this.value = value;
                }
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options.EncodingOrBuilder
            public boolean hasType() {
                return (this.bitField0_ & 1) != 0;
            }

            public void setType(int value) {
                this.bitField0_ |= 1;
                this.type_ = value;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options.EncodingOrBuilder
            public int getType() {
                return this.type_;
            }

            public void clearType() {
                this.bitField0_ &= -2;
                this.type_ = 0;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options.EncodingOrBuilder
            public boolean hasSymbolLength() {
                return (this.bitField0_ & 2) != 0;
            }

            public void setSymbolLength(int value) {
                this.bitField0_ |= 2;
                this.symbolLength_ = value;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options.EncodingOrBuilder
            public int getSymbolLength() {
                return this.symbolLength_;
            }

            public void clearSymbolLength() {
                this.bitField0_ &= -3;
                this.symbolLength_ = 0;
            }

            public static Encoding parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Encoding parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
            }

            public static Encoding parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Encoding parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
            }

            public static Encoding parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Encoding parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
            }

            public static Encoding parseFrom(InputStream input) throws IOException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Encoding parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
            }

            public static Encoding parseDelimitedFrom(InputStream input) throws IOException {
                return (Encoding) parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Encoding parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return (Encoding) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
            }

            public static Encoding parseFrom(CodedInputStream input) throws IOException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Encoding parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return (Encoding) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(Encoding prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static final class Builder extends GeneratedMessageLite.Builder<Encoding, Builder> implements EncodingOrBuilder {
                private Builder() {
                    super(Encoding.defaultInstance());
                }

                @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options.EncodingOrBuilder
                public boolean hasType() {
                    return ((Encoding) this.instance).hasType();
                }

                public Builder setType(int value) {
                    copyOnWrite();
                    ((Encoding) this.instance).setType(value);
                    return this;
                }

                @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options.EncodingOrBuilder
                public int getType() {
                    return ((Encoding) this.instance).getType();
                }

                public Builder clearType() {
                    copyOnWrite();
                    ((Encoding) this.instance).clearType();
                    return this;
                }

                @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options.EncodingOrBuilder
                public boolean hasSymbolLength() {
                    return ((Encoding) this.instance).hasSymbolLength();
                }

                public Builder setSymbolLength(int value) {
                    copyOnWrite();
                    ((Encoding) this.instance).setSymbolLength(value);
                    return this;
                }

                @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options.EncodingOrBuilder
                public int getSymbolLength() {
                    return ((Encoding) this.instance).getSymbolLength();
                }

                public Builder clearSymbolLength() {
                    copyOnWrite();
                    ((Encoding) this.instance).clearSymbolLength();
                    return this;
                }
            }

            @Override // com.google.protobuf.GeneratedMessageLite
            public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Encoding();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        Object[] objects = {"bitField0_", "type_", "symbolLength_"};
                        return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\u0002\u0001\u150b\0\u0002\u150b\u0001", objects);
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<Encoding> parser = PARSER;
                        if (parser == null) {
                            synchronized (Encoding.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    case GET_MEMOIZED_IS_INITIALIZED:
                        return Byte.valueOf(this.memoizedIsInitialized);
                    case SET_MEMOIZED_IS_INITIALIZED:
                        this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                        return null;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            static {
                GeneratedMessageLite.registerDefaultInstance(Encoding.class, DEFAULT_INSTANCE);
            }

            public static Encoding getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Encoding> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        private Options() {
        }

        public static Options defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
        public List<Encoding> getInputEncodingsList() {
            return this.inputEncodings_;
        }

        public List<? extends EncodingOrBuilder> getInputEncodingsOrBuilderList() {
            return this.inputEncodings_;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
        public int getInputEncodingsCount() {
            return this.inputEncodings_.size();
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
        public Encoding getInputEncodings(int index) {
            return this.inputEncodings_.get(index);
        }

        public EncodingOrBuilder getInputEncodingsOrBuilder(int index) {
            return this.inputEncodings_.get(index);
        }

        private void ensureInputEncodingsIsMutable() {
            Internal.ProtobufList<Encoding> tmp = this.inputEncodings_;
            if (!tmp.isModifiable()) {
                this.inputEncodings_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        public void setInputEncodings(int index, Encoding value) {
            value.getClass();
            ensureInputEncodingsIsMutable();
            this.inputEncodings_.set(index, value);
        }

        public void addInputEncodings(Encoding value) {
            value.getClass();
            ensureInputEncodingsIsMutable();
            this.inputEncodings_.add(value);
        }

        public void addInputEncodings(int index, Encoding value) {
            value.getClass();
            ensureInputEncodingsIsMutable();
            this.inputEncodings_.add(index, value);
        }

        public void addAllInputEncodings(Iterable<? extends Encoding> values) {
            ensureInputEncodingsIsMutable();
            AbstractMessageLite.addAll(values, this.inputEncodings_);
        }

        public void clearInputEncodings() {
            this.inputEncodings_ = emptyProtobufList();
        }

        public void removeInputEncodings(int index) {
            ensureInputEncodingsIsMutable();
            this.inputEncodings_.remove(index);
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
        public List<Encoding> getOutputEncodingsList() {
            return this.outputEncodings_;
        }

        public List<? extends EncodingOrBuilder> getOutputEncodingsOrBuilderList() {
            return this.outputEncodings_;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
        public int getOutputEncodingsCount() {
            return this.outputEncodings_.size();
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
        public Encoding getOutputEncodings(int index) {
            return this.outputEncodings_.get(index);
        }

        public EncodingOrBuilder getOutputEncodingsOrBuilder(int index) {
            return this.outputEncodings_.get(index);
        }

        private void ensureOutputEncodingsIsMutable() {
            Internal.ProtobufList<Encoding> tmp = this.outputEncodings_;
            if (!tmp.isModifiable()) {
                this.outputEncodings_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        public void setOutputEncodings(int index, Encoding value) {
            value.getClass();
            ensureOutputEncodingsIsMutable();
            this.outputEncodings_.set(index, value);
        }

        public void addOutputEncodings(Encoding value) {
            value.getClass();
            ensureOutputEncodingsIsMutable();
            this.outputEncodings_.add(value);
        }

        public void addOutputEncodings(int index, Encoding value) {
            value.getClass();
            ensureOutputEncodingsIsMutable();
            this.outputEncodings_.add(index, value);
        }

        public void addAllOutputEncodings(Iterable<? extends Encoding> values) {
            ensureOutputEncodingsIsMutable();
            AbstractMessageLite.addAll(values, this.outputEncodings_);
        }

        public void clearOutputEncodings() {
            this.outputEncodings_ = emptyProtobufList();
        }

        public void removeOutputEncodings(int index) {
            ensureOutputEncodingsIsMutable();
            this.outputEncodings_.remove(index);
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
        public boolean hasPreferredRole() {
            return (this.bitField0_ & 1) != 0;
        }

        public void setPreferredRole(int value) {
            this.bitField0_ |= 1;
            this.preferredRole_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
        public int getPreferredRole() {
            return this.preferredRole_;
        }

        public void clearPreferredRole() {
            this.bitField0_ &= -2;
            this.preferredRole_ = 0;
        }

        public static Options parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Options parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Options parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Options parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Options parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Options parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Options parseFrom(InputStream input) throws IOException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Options parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Options parseDelimitedFrom(InputStream input) throws IOException {
            return (Options) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Options parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Options) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Options parseFrom(CodedInputStream input) throws IOException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Options parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Options) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Options prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Options, Builder> implements OptionsOrBuilder {
            private Builder() {
                super(Options.defaultInstance());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
            public List<Encoding> getInputEncodingsList() {
                return Collections.unmodifiableList(((Options) this.instance).getInputEncodingsList());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
            public int getInputEncodingsCount() {
                return ((Options) this.instance).getInputEncodingsCount();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
            public Encoding getInputEncodings(int index) {
                return ((Options) this.instance).getInputEncodings(index);
            }

            public Builder setInputEncodings(int index, Encoding value) {
                copyOnWrite();
                ((Options) this.instance).setInputEncodings(index, value);
                return this;
            }

            public Builder setInputEncodings(int index, Encoding.Builder builderForValue) {
                copyOnWrite();
                ((Options) this.instance).setInputEncodings(index, builderForValue.build());
                return this;
            }

            public Builder addInputEncodings(Encoding value) {
                copyOnWrite();
                ((Options) this.instance).addInputEncodings(value);
                return this;
            }

            public Builder addInputEncodings(int index, Encoding value) {
                copyOnWrite();
                ((Options) this.instance).addInputEncodings(index, value);
                return this;
            }

            public Builder addInputEncodings(Encoding.Builder builderForValue) {
                copyOnWrite();
                ((Options) this.instance).addInputEncodings(builderForValue.build());
                return this;
            }

            public Builder addInputEncodings(int index, Encoding.Builder builderForValue) {
                copyOnWrite();
                ((Options) this.instance).addInputEncodings(index, builderForValue.build());
                return this;
            }

            public Builder addAllInputEncodings(Iterable<? extends Encoding> values) {
                copyOnWrite();
                ((Options) this.instance).addAllInputEncodings(values);
                return this;
            }

            public Builder clearInputEncodings() {
                copyOnWrite();
                ((Options) this.instance).clearInputEncodings();
                return this;
            }

            public Builder removeInputEncodings(int index) {
                copyOnWrite();
                ((Options) this.instance).removeInputEncodings(index);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
            public List<Encoding> getOutputEncodingsList() {
                return Collections.unmodifiableList(((Options) this.instance).getOutputEncodingsList());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
            public int getOutputEncodingsCount() {
                return ((Options) this.instance).getOutputEncodingsCount();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
            public Encoding getOutputEncodings(int index) {
                return ((Options) this.instance).getOutputEncodings(index);
            }

            public Builder setOutputEncodings(int index, Encoding value) {
                copyOnWrite();
                ((Options) this.instance).setOutputEncodings(index, value);
                return this;
            }

            public Builder setOutputEncodings(int index, Encoding.Builder builderForValue) {
                copyOnWrite();
                ((Options) this.instance).setOutputEncodings(index, builderForValue.build());
                return this;
            }

            public Builder addOutputEncodings(Encoding value) {
                copyOnWrite();
                ((Options) this.instance).addOutputEncodings(value);
                return this;
            }

            public Builder addOutputEncodings(int index, Encoding value) {
                copyOnWrite();
                ((Options) this.instance).addOutputEncodings(index, value);
                return this;
            }

            public Builder addOutputEncodings(Encoding.Builder builderForValue) {
                copyOnWrite();
                ((Options) this.instance).addOutputEncodings(builderForValue.build());
                return this;
            }

            public Builder addOutputEncodings(int index, Encoding.Builder builderForValue) {
                copyOnWrite();
                ((Options) this.instance).addOutputEncodings(index, builderForValue.build());
                return this;
            }

            public Builder addAllOutputEncodings(Iterable<? extends Encoding> values) {
                copyOnWrite();
                ((Options) this.instance).addAllOutputEncodings(values);
                return this;
            }

            public Builder clearOutputEncodings() {
                copyOnWrite();
                ((Options) this.instance).clearOutputEncodings();
                return this;
            }

            public Builder removeOutputEncodings(int index) {
                copyOnWrite();
                ((Options) this.instance).removeOutputEncodings(index);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
            public boolean hasPreferredRole() {
                return ((Options) this.instance).hasPreferredRole();
            }

            public Builder setPreferredRole(int value) {
                copyOnWrite();
                ((Options) this.instance).setPreferredRole(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OptionsOrBuilder
            public int getPreferredRole() {
                return ((Options) this.instance).getPreferredRole();
            }

            public Builder clearPreferredRole() {
                copyOnWrite();
                ((Options) this.instance).clearPreferredRole();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Options();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "inputEncodings_", Encoding.class, "outputEncodings_", Encoding.class, "preferredRole_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\u0002\u0002\u0001\u041b\u0002\u041b\u0003\u100b\0", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Options> parser = PARSER;
                    if (parser == null) {
                        synchronized (Options.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Options.class, DEFAULT_INSTANCE);
        }

        public static Options getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Options> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Configuration extends GeneratedMessageLite<Configuration, Configuration.Builder> implements ConfigurationOrBuilder {
        public static final int CLIENT_ROLE_FIELD_NUMBER = 2;
        private static final Configuration DEFAULT_INSTANCE = new Configuration();
        public static final int ENCODING_FIELD_NUMBER = 1;
        private static volatile Parser<Configuration> PARSER;
        private int bitField0_;
        private int clientRole_;
        private Options.Encoding encoding_;
        private byte memoizedIsInitialized = 2;

        private Configuration() {
        }

        public static Configuration defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationOrBuilder
        public boolean hasEncoding() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationOrBuilder
        public Options.Encoding getEncoding() {
            Options.Encoding encoding = this.encoding_;
            return encoding == null ? Options.Encoding.getDefaultInstance() : encoding;
        }

        public void setEncoding(Options.Encoding value) {
            value.getClass();
            this.encoding_ = value;
            this.bitField0_ |= 1;
        }

        public void mergeEncoding(Options.Encoding value) {
            value.getClass();
            Options.Encoding encoding = this.encoding_;
            if (encoding == null || encoding == Options.Encoding.getDefaultInstance()) {
                this.encoding_ = value;
            } else {
                this.encoding_ = Options.Encoding.newBuilder(this.encoding_).mergeFrom(value).buildPartial();
            }
            this.bitField0_ |= 1;
        }

        public void clearEncoding() {
            this.encoding_ = null;
            this.bitField0_ &= -2;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationOrBuilder
        public boolean hasClientRole() {
            return (this.bitField0_ & 2) != 0;
        }

        public void setClientRole(int value) {
            this.bitField0_ |= 2;
            this.clientRole_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationOrBuilder
        public int getClientRole() {
            return this.clientRole_;
        }

        public void clearClientRole() {
            this.bitField0_ &= -3;
            this.clientRole_ = 0;
        }

        public static Configuration parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Configuration parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Configuration parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Configuration parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Configuration parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Configuration parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Configuration parseFrom(InputStream input) throws IOException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Configuration parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Configuration parseDelimitedFrom(InputStream input) throws IOException {
            return (Configuration) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Configuration parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Configuration) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Configuration parseFrom(CodedInputStream input) throws IOException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Configuration parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Configuration) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Configuration prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Configuration, Builder> implements ConfigurationOrBuilder {
            private Builder() {
                super(Configuration.defaultInstance());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationOrBuilder
            public boolean hasEncoding() {
                return ((Configuration) this.instance).hasEncoding();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationOrBuilder
            public Options.Encoding getEncoding() {
                return ((Configuration) this.instance).getEncoding();
            }

            public Builder setEncoding(Options.Encoding value) {
                copyOnWrite();
                ((Configuration) this.instance).setEncoding(value);
                return this;
            }

            public Builder setEncoding(Options.Encoding.Builder builderForValue) {
                copyOnWrite();
                ((Configuration) this.instance).setEncoding(builderForValue.build());
                return this;
            }

            public Builder mergeEncoding(Options.Encoding value) {
                copyOnWrite();
                ((Configuration) this.instance).mergeEncoding(value);
                return this;
            }

            public Builder clearEncoding() {
                copyOnWrite();
                ((Configuration) this.instance).clearEncoding();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationOrBuilder
            public boolean hasClientRole() {
                return ((Configuration) this.instance).hasClientRole();
            }

            public Builder setClientRole(int value) {
                copyOnWrite();
                ((Configuration) this.instance).setClientRole(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationOrBuilder
            public int getClientRole() {
                return ((Configuration) this.instance).getClientRole();
            }

            public Builder clearClientRole() {
                copyOnWrite();
                ((Configuration) this.instance).clearClientRole();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Configuration();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "encoding_", "clientRole_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\u0002\u0001\u1509\0\u0002\u150b\u0001", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Configuration> parser = PARSER;
                    if (parser == null) {
                        synchronized (Configuration.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Configuration.class, DEFAULT_INSTANCE);
        }

        public static Configuration getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Configuration> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class ConfigurationAck extends GeneratedMessageLite<ConfigurationAck, ConfigurationAck.Builder> implements ConfigurationAckOrBuilder {
        private static final ConfigurationAck DEFAULT_INSTANCE = new ConfigurationAck();
        private static volatile Parser<ConfigurationAck> PARSER;

        private ConfigurationAck() {
        }

        public static ConfigurationAck defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ConfigurationAck parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConfigurationAck parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static ConfigurationAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConfigurationAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static ConfigurationAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConfigurationAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static ConfigurationAck parseFrom(InputStream input) throws IOException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConfigurationAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static ConfigurationAck parseDelimitedFrom(InputStream input) throws IOException {
            return (ConfigurationAck) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConfigurationAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ConfigurationAck) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static ConfigurationAck parseFrom(CodedInputStream input) throws IOException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConfigurationAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ConfigurationAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ConfigurationAck prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConfigurationAck, Builder> implements ConfigurationAckOrBuilder {
            private Builder() {
                super(ConfigurationAck.defaultInstance());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ConfigurationAck();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\0", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ConfigurationAck> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConfigurationAck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ConfigurationAck.class, DEFAULT_INSTANCE);
        }

        public static ConfigurationAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ConfigurationAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Secret extends GeneratedMessageLite<Secret, Secret.Builder> implements SecretOrBuilder {
        private static final Secret DEFAULT_INSTANCE = new Secret();
        private static volatile Parser<Secret> PARSER = null;
        public static final int SECRET_FIELD_NUMBER = 1;
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        private ByteString secret_ = ByteString.EMPTY;

        private Secret() {
        }

        public static Secret defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretOrBuilder
        public boolean hasSecret() {
            return (this.bitField0_ & 1) != 0;
        }

        public void setSecret(ByteString value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.secret_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretOrBuilder
        public ByteString getSecret() {
            return this.secret_;
        }

        public void clearSecret() {
            this.bitField0_ &= -2;
            this.secret_ = getDefaultInstance().getSecret();
        }

        public static Secret parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Secret parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Secret parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Secret parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Secret parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Secret parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Secret parseFrom(InputStream input) throws IOException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Secret parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Secret parseDelimitedFrom(InputStream input) throws IOException {
            return (Secret) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Secret parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Secret) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Secret parseFrom(CodedInputStream input) throws IOException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Secret parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Secret) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Secret prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Secret, Builder> implements SecretOrBuilder {
            private Builder() {
                super(Secret.defaultInstance());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretOrBuilder
            public boolean hasSecret() {
                return ((Secret) this.instance).hasSecret();
            }

            public Builder setSecret(ByteString value) {
                copyOnWrite();
                ((Secret) this.instance).setSecret(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretOrBuilder
            public ByteString getSecret() {
                return ((Secret) this.instance).getSecret();
            }

            public Builder clearSecret() {
                copyOnWrite();
                ((Secret) this.instance).clearSecret();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Secret();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "secret_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\u0001\u0001\u150a\0", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Secret> parser = PARSER;
                    if (parser == null) {
                        synchronized (Secret.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Secret.class, DEFAULT_INSTANCE);
        }

        public static Secret getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Secret> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class SecretAck extends GeneratedMessageLite<SecretAck, SecretAck.Builder> implements SecretAckOrBuilder {
        private static final SecretAck DEFAULT_INSTANCE = new SecretAck();
        private static volatile Parser<SecretAck> PARSER = null;
        public static final int SECRET_FIELD_NUMBER = 1;
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        private ByteString secret_ = ByteString.EMPTY;

        private SecretAck() {
        }

        public static SecretAck defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretAckOrBuilder
        public boolean hasSecret() {
            return (this.bitField0_ & 1) != 0;
        }

        public void setSecret(ByteString value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.secret_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretAckOrBuilder
        public ByteString getSecret() {
            return this.secret_;
        }

        public void clearSecret() {
            this.bitField0_ &= -2;
            this.secret_ = getDefaultInstance().getSecret();
        }

        public static SecretAck parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SecretAck parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static SecretAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SecretAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static SecretAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SecretAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static SecretAck parseFrom(InputStream input) throws IOException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SecretAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static SecretAck parseDelimitedFrom(InputStream input) throws IOException {
            return (SecretAck) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SecretAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (SecretAck) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static SecretAck parseFrom(CodedInputStream input) throws IOException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SecretAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (SecretAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SecretAck prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SecretAck, Builder> implements SecretAckOrBuilder {
            private Builder() {
                super(SecretAck.defaultInstance());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretAckOrBuilder
            public boolean hasSecret() {
                return ((SecretAck) this.instance).hasSecret();
            }

            public Builder setSecret(ByteString value) {
                copyOnWrite();
                ((SecretAck) this.instance).setSecret(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretAckOrBuilder
            public ByteString getSecret() {
                return ((SecretAck) this.instance).getSecret();
            }

            public Builder clearSecret() {
                copyOnWrite();
                ((SecretAck) this.instance).clearSecret();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SecretAck();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "secret_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\u0001\u0001\u150a\0", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SecretAck> parser = PARSER;
                    if (parser == null) {
                        synchronized (SecretAck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SecretAck.class, DEFAULT_INSTANCE);
        }

        public static SecretAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SecretAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class OuterMessage extends GeneratedMessageLite<OuterMessage, OuterMessage.Builder> implements OuterMessageOrBuilder {
        public static final int CONFIGURATIONACK_FIELD_NUMBER = 31;
        public static final int CONFIGURATION_FIELD_NUMBER = 30;
        private static final OuterMessage DEFAULT_INSTANCE = new OuterMessage();
        public static final int OPTIONS_FIELD_NUMBER = 20;
        public static final int PAIRINGREQUESTACK_FIELD_NUMBER = 11;
        public static final int PAIRINGREQUEST_FIELD_NUMBER = 10;
        private static volatile Parser<OuterMessage> PARSER = null;
        public static final int PROTOCOL_VERSION_FIELD_NUMBER = 1;
        public static final int SECRETACK_FIELD_NUMBER = 41;
        public static final int SECRET_FIELD_NUMBER = 40;
        public static final int STATUS_FIELD_NUMBER = 2;
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        private int protocolVersion_ = 1;
        private int requestCase_ = 0;
        private Object request_;
        private int status_;

        public enum RequestCase {
            PAIRINGREQUEST(10),
            PAIRINGREQUESTACK(11),
            OPTIONS(20),
            CONFIGURATION(30),
            CONFIGURATIONACK(31),
            SECRET(40),
            SECRETACK(41),
            REQUEST_NOT_SET(0);
            
            private final int value;

            RequestCase(int value) {
                this.value = value;
            }

            @Deprecated
            public static RequestCase valueOf(int value) {
                return forNumber(value);
            }

            public static RequestCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return REQUEST_NOT_SET;
                    case 10:
                        return PAIRINGREQUEST;
                    case 11:
                        return PAIRINGREQUESTACK;
                    case 20:
                        return OPTIONS;
                    case 30:
                        return CONFIGURATION;
                    case 31:
                        return CONFIGURATIONACK;
                    case 40:
                        return SECRET;
                    case 41:
                        return SECRETACK;
                    default:
                        return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        }

        private OuterMessage() {
        }

        public static OuterMessage defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public RequestCase getRequestCase() {
            return RequestCase.forNumber(this.requestCase_);
        }

        public void clearRequest() {
            this.requestCase_ = 0;
            this.request_ = null;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasProtocolVersion() {
            return (this.bitField0_ & 1) != 0;
        }

        public void setProtocolVersion(int value) {
            this.bitField0_ |= 1;
            this.protocolVersion_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public int getProtocolVersion() {
            return this.protocolVersion_;
        }

        public void clearProtocolVersion() {
            this.bitField0_ &= -2;
            this.protocolVersion_ = 1;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasStatus() {
            return (this.bitField0_ & 2) != 0;
        }

        public void setStatus(int value) {
            this.bitField0_ |= 2;
            this.status_ = value;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public int getStatus() {
            return this.status_;
        }

        public void clearStatus() {
            this.bitField0_ &= -3;
            this.status_ = 0;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasPairingRequest() {
            return this.requestCase_ == 10;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public PairingRequest getPairingRequest() {
            if (this.requestCase_ == 10) {
                return (PairingRequest) this.request_;
            }
            return PairingRequest.getDefaultInstance();
        }

        public void setPairingRequest(PairingRequest value) {
            value.getClass();
            this.request_ = value;
            this.requestCase_ = 10;
        }

        public void mergePairingRequest(PairingRequest value) {
            value.getClass();
            if (this.requestCase_ != 10 || this.request_ == PairingRequest.getDefaultInstance()) {
                this.request_ = value;
            } else {
                this.request_ = PairingRequest.newBuilder((PairingRequest) this.request_).mergeFrom(value).buildPartial();
            }
            this.requestCase_ = 10;
        }

        public void clearPairingRequest() {
            if (this.requestCase_ == 10) {
                this.requestCase_ = 0;
                this.request_ = null;
            }
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasPairingRequestAck() {
            return this.requestCase_ == 11;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public PairingRequestAck getPairingRequestAck() {
            if (this.requestCase_ == 11) {
                return (PairingRequestAck) this.request_;
            }
            return PairingRequestAck.getDefaultInstance();
        }

        public void setPairingRequestAck(PairingRequestAck value) {
            value.getClass();
            this.request_ = value;
            this.requestCase_ = 11;
        }

        public void mergePairingRequestAck(PairingRequestAck value) {
            value.getClass();
            if (this.requestCase_ != 11 || this.request_ == PairingRequestAck.getDefaultInstance()) {
                this.request_ = value;
            } else {
                this.request_ = PairingRequestAck.newBuilder((PairingRequestAck) this.request_).mergeFrom(value).buildPartial();
            }
            this.requestCase_ = 11;
        }

        public void clearPairingRequestAck() {
            if (this.requestCase_ == 11) {
                this.requestCase_ = 0;
                this.request_ = null;
            }
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasOptions() {
            return this.requestCase_ == 20;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public Options getOptions() {
            if (this.requestCase_ == 20) {
                return (Options) this.request_;
            }
            return Options.getDefaultInstance();
        }

        public void setOptions(Options value) {
            value.getClass();
            this.request_ = value;
            this.requestCase_ = 20;
        }

        public void mergeOptions(Options value) {
            value.getClass();
            if (this.requestCase_ != 20 || this.request_ == Options.getDefaultInstance()) {
                this.request_ = value;
            } else {
                this.request_ = Options.newBuilder((Options) this.request_).mergeFrom(value).buildPartial();
            }
            this.requestCase_ = 20;
        }

        public void clearOptions() {
            if (this.requestCase_ == 20) {
                this.requestCase_ = 0;
                this.request_ = null;
            }
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasConfiguration() {
            return this.requestCase_ == 30;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public Configuration getConfiguration() {
            if (this.requestCase_ == 30) {
                return (Configuration) this.request_;
            }
            return Configuration.getDefaultInstance();
        }

        public void setConfiguration(Configuration value) {
            value.getClass();
            this.request_ = value;
            this.requestCase_ = 30;
        }

        public void mergeConfiguration(Configuration value) {
            value.getClass();
            if (this.requestCase_ != 30 || this.request_ == Configuration.getDefaultInstance()) {
                this.request_ = value;
            } else {
                this.request_ = Configuration.newBuilder((Configuration) this.request_).mergeFrom(value).buildPartial();
            }
            this.requestCase_ = 30;
        }

        public void clearConfiguration() {
            if (this.requestCase_ == 30) {
                this.requestCase_ = 0;
                this.request_ = null;
            }
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasConfigurationAck() {
            return this.requestCase_ == 31;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public ConfigurationAck getConfigurationAck() {
            if (this.requestCase_ == 31) {
                return (ConfigurationAck) this.request_;
            }
            return ConfigurationAck.getDefaultInstance();
        }

        public void setConfigurationAck(ConfigurationAck value) {
            value.getClass();
            this.request_ = value;
            this.requestCase_ = 31;
        }

        public void mergeConfigurationAck(ConfigurationAck value) {
            value.getClass();
            if (this.requestCase_ != 31 || this.request_ == ConfigurationAck.getDefaultInstance()) {
                this.request_ = value;
            } else {
                this.request_ = ConfigurationAck.newBuilder((ConfigurationAck) this.request_).mergeFrom(value).buildPartial();
            }
            this.requestCase_ = 31;
        }

        public void clearConfigurationAck() {
            if (this.requestCase_ == 31) {
                this.requestCase_ = 0;
                this.request_ = null;
            }
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasSecret() {
            return this.requestCase_ == 40;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public Secret getSecret() {
            if (this.requestCase_ == 40) {
                return (Secret) this.request_;
            }
            return Secret.getDefaultInstance();
        }

        public void setSecret(Secret value) {
            value.getClass();
            this.request_ = value;
            this.requestCase_ = 40;
        }

        public void mergeSecret(Secret value) {
            value.getClass();
            if (this.requestCase_ != 40 || this.request_ == Secret.getDefaultInstance()) {
                this.request_ = value;
            } else {
                this.request_ = Secret.newBuilder((Secret) this.request_).mergeFrom(value).buildPartial();
            }
            this.requestCase_ = 40;
        }

        public void clearSecret() {
            if (this.requestCase_ == 40) {
                this.requestCase_ = 0;
                this.request_ = null;
            }
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public boolean hasSecretAck() {
            return this.requestCase_ == 41;
        }

        @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
        public SecretAck getSecretAck() {
            if (this.requestCase_ == 41) {
                return (SecretAck) this.request_;
            }
            return SecretAck.getDefaultInstance();
        }

        public void setSecretAck(SecretAck value) {
            value.getClass();
            this.request_ = value;
            this.requestCase_ = 41;
        }

        public void mergeSecretAck(SecretAck value) {
            value.getClass();
            if (this.requestCase_ != 41 || this.request_ == SecretAck.getDefaultInstance()) {
                this.request_ = value;
            } else {
                this.request_ = SecretAck.newBuilder((SecretAck) this.request_).mergeFrom(value).buildPartial();
            }
            this.requestCase_ = 41;
        }

        public void clearSecretAck() {
            if (this.requestCase_ == 41) {
                this.requestCase_ = 0;
                this.request_ = null;
            }
        }

        public static OuterMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OuterMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static OuterMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OuterMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static OuterMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OuterMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static OuterMessage parseFrom(InputStream input) throws IOException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OuterMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static OuterMessage parseDelimitedFrom(InputStream input) throws IOException {
            return (OuterMessage) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OuterMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (OuterMessage) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static OuterMessage parseFrom(CodedInputStream input) throws IOException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OuterMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (OuterMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(OuterMessage prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<OuterMessage, Builder> implements OuterMessageOrBuilder {
            private Builder() {
                super(OuterMessage.defaultInstance());
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public RequestCase getRequestCase() {
                return ((OuterMessage) this.instance).getRequestCase();
            }

            public Builder clearRequest() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearRequest();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasProtocolVersion() {
                return ((OuterMessage) this.instance).hasProtocolVersion();
            }

            public Builder setProtocolVersion(int value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setProtocolVersion(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public int getProtocolVersion() {
                return ((OuterMessage) this.instance).getProtocolVersion();
            }

            public Builder clearProtocolVersion() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearProtocolVersion();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasStatus() {
                return ((OuterMessage) this.instance).hasStatus();
            }

            public Builder setStatus(int value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setStatus(value);
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public int getStatus() {
                return ((OuterMessage) this.instance).getStatus();
            }

            public Builder clearStatus() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearStatus();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasPairingRequest() {
                return ((OuterMessage) this.instance).hasPairingRequest();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public PairingRequest getPairingRequest() {
                return ((OuterMessage) this.instance).getPairingRequest();
            }

            public Builder setPairingRequest(PairingRequest value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setPairingRequest(value);
                return this;
            }

            public Builder setPairingRequest(PairingRequest.Builder builderForValue) {
                copyOnWrite();
                ((OuterMessage) this.instance).setPairingRequest(builderForValue.build());
                return this;
            }

            public Builder mergePairingRequest(PairingRequest value) {
                copyOnWrite();
                ((OuterMessage) this.instance).mergePairingRequest(value);
                return this;
            }

            public Builder clearPairingRequest() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearPairingRequest();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasPairingRequestAck() {
                return ((OuterMessage) this.instance).hasPairingRequestAck();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public PairingRequestAck getPairingRequestAck() {
                return ((OuterMessage) this.instance).getPairingRequestAck();
            }

            public Builder setPairingRequestAck(PairingRequestAck value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setPairingRequestAck(value);
                return this;
            }

            public Builder setPairingRequestAck(PairingRequestAck.Builder builderForValue) {
                copyOnWrite();
                ((OuterMessage) this.instance).setPairingRequestAck(builderForValue.build());
                return this;
            }

            public Builder mergePairingRequestAck(PairingRequestAck value) {
                copyOnWrite();
                ((OuterMessage) this.instance).mergePairingRequestAck(value);
                return this;
            }

            public Builder clearPairingRequestAck() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearPairingRequestAck();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasOptions() {
                return ((OuterMessage) this.instance).hasOptions();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public Options getOptions() {
                return ((OuterMessage) this.instance).getOptions();
            }

            public Builder setOptions(Options value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setOptions(value);
                return this;
            }

            public Builder setOptions(Options.Builder builderForValue) {
                copyOnWrite();
                ((OuterMessage) this.instance).setOptions(builderForValue.build());
                return this;
            }

            public Builder mergeOptions(Options value) {
                copyOnWrite();
                ((OuterMessage) this.instance).mergeOptions(value);
                return this;
            }

            public Builder clearOptions() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearOptions();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasConfiguration() {
                return ((OuterMessage) this.instance).hasConfiguration();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public Configuration getConfiguration() {
                return ((OuterMessage) this.instance).getConfiguration();
            }

            public Builder setConfiguration(Configuration value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setConfiguration(value);
                return this;
            }

            public Builder setConfiguration(Configuration.Builder builderForValue) {
                copyOnWrite();
                ((OuterMessage) this.instance).setConfiguration(builderForValue.build());
                return this;
            }

            public Builder mergeConfiguration(Configuration value) {
                copyOnWrite();
                ((OuterMessage) this.instance).mergeConfiguration(value);
                return this;
            }

            public Builder clearConfiguration() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearConfiguration();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasConfigurationAck() {
                return ((OuterMessage) this.instance).hasConfigurationAck();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public ConfigurationAck getConfigurationAck() {
                return ((OuterMessage) this.instance).getConfigurationAck();
            }

            public Builder setConfigurationAck(ConfigurationAck value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setConfigurationAck(value);
                return this;
            }

            public Builder setConfigurationAck(ConfigurationAck.Builder builderForValue) {
                copyOnWrite();
                ((OuterMessage) this.instance).setConfigurationAck(builderForValue.build());
                return this;
            }

            public Builder mergeConfigurationAck(ConfigurationAck value) {
                copyOnWrite();
                ((OuterMessage) this.instance).mergeConfigurationAck(value);
                return this;
            }

            public Builder clearConfigurationAck() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearConfigurationAck();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasSecret() {
                return ((OuterMessage) this.instance).hasSecret();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public Secret getSecret() {
                return ((OuterMessage) this.instance).getSecret();
            }

            public Builder setSecret(Secret value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setSecret(value);
                return this;
            }

            public Builder setSecret(Secret.Builder builderForValue) {
                copyOnWrite();
                ((OuterMessage) this.instance).setSecret(builderForValue.build());
                return this;
            }

            public Builder mergeSecret(Secret value) {
                copyOnWrite();
                ((OuterMessage) this.instance).mergeSecret(value);
                return this;
            }

            public Builder clearSecret() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearSecret();
                return this;
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public boolean hasSecretAck() {
                return ((OuterMessage) this.instance).hasSecretAck();
            }

            @Override // remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessageOrBuilder
            public SecretAck getSecretAck() {
                return ((OuterMessage) this.instance).getSecretAck();
            }

            public Builder setSecretAck(SecretAck value) {
                copyOnWrite();
                ((OuterMessage) this.instance).setSecretAck(value);
                return this;
            }

            public Builder setSecretAck(SecretAck.Builder builderForValue) {
                copyOnWrite();
                ((OuterMessage) this.instance).setSecretAck(builderForValue.build());
                return this;
            }

            public Builder mergeSecretAck(SecretAck value) {
                copyOnWrite();
                ((OuterMessage) this.instance).mergeSecretAck(value);
                return this;
            }

            public Builder clearSecretAck() {
                copyOnWrite();
                ((OuterMessage) this.instance).clearSecretAck();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OuterMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"request_", "requestCase_", "bitField0_", "protocolVersion_", "status_", PairingRequest.class, PairingRequestAck.class, Options.class, Configuration.class, ConfigurationAck.class, Secret.class, SecretAck.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\t\u0001\u0001\u0001)\t\0\0\u0007\u0001\u150b\0\u0002\u150b\u0001\n\u143c\0\u000b\u103c\0\u0014\u143c\0\u001e\u143c\0\u001f\u103c\0(\u143c\0)\u143c\0", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<OuterMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (OuterMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(OuterMessage.class, DEFAULT_INSTANCE);
        }

        public static OuterMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<OuterMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
