/*
 * Defines a message with two fields, a nested CommonTrace.CommonInfo and an int step, along with
 * its builder, its parser and its static type description. The static block builds the file
 * description with CommonTrace's as its dependency, then caches the message description and a
 * field accessor table keyed by the names CommonInfo and Step. Bytes come in through the static
 * parseFrom overloads or Builder.mergeFrom, both of which reach the private parsing constructor
 * through PARSER. Objects are also made by Builder, which keeps commonInfo either directly or in a
 * nested builder it creates on demand. writeTo, getSerializedSize, equals and hashCode all work
 * from the same two fields.
 */
package com.solrotra.sdk.gm.track.protobuf;

import c.b.c.d0;
import c.b.c.e0;
import c.b.c.g0;
import c.b.c.j0;
import c.b.c.n;
import c.b.c.n0;
import c.b.c.p;
import c.b.c.t;
import c.b.c.t0;
import c.b.c.v;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Holds only static state: the file description, the message description and the accessor table.
 * The static block sets all three once, and RoleEror and its Builder then read them.
 */
public final class RoleTrace {
    private static final c.b.c.j.b_2 internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_descriptor;
    private static final t.f internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_fieldAccessorTable;
    private static c.b.c.j.h descriptor;

    static {
        // The callback stores the file description into descriptor. The getDescriptor() call on
        // the next statement reads that field, so this call has to come first. CommonTrace's
        // description is passed as the only dependency.
        c.b.c.j.h.o(new String[]{""}, new c.b.c.j.h[]{CommonTrace.getDescriptor()}, new c.b.c.j.h.a() {
            public n assignDescriptors(c.b.c.j.h fileDescriptor) {
                RoleTrace.descriptor = fileDescriptor;
                return null;
            }
        });
        // Takes element 0 of the list from getDescriptor().j() as the message description.
        // RoleEror.getDescriptor and Builder.getDescriptor return this value, and so does
        // Builder.getDescriptorForType.
        c.b.c.j.b_2 messageDescriptor = (c.b.c.j.b_2) getDescriptor().j().get(0);
        internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_descriptor = messageDescriptor;
        // The names are given in field-number order, CommonInfo for field 1 and then Step for
        // field 2. internalGetFieldAccessorTable later binds this table to RoleEror and Builder.
        internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_fieldAccessorTable = new t.f(messageDescriptor, new String[]{"CommonInfo", "Step"});
        CommonTrace.getDescriptor();
    }

    private RoleTrace() {
    }

    public static c.b.c.j.h getDescriptor() {
        return descriptor;
    }

    /**
     * The body is empty, so this call adds nothing to the registry. The n overload below forwards
     * here through a cast.
     */
    public static void registerAllExtensions(p extensionRegistry) {
    }

    public static void registerAllExtensions(n extensionRegistry) {
        registerAllExtensions((p) extensionRegistry);
    }

    /**
     * Read-only view implemented by both the message and its Builder, so callers can read
     * commonInfo and step from either one without building.
     */
    public interface RoleErorOrBuilder extends g0 {
        List<String> findInitializationErrors();

        Map<c.b.c.j.g, Object> getAllFields();

        CommonTrace.CommonInfo getCommonInfo();

        CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder();

        d0 getDefaultInstanceForType();

        e0 getDefaultInstanceForType_2();

        c.b.c.j.b_2 getDescriptorForType();

        Object getField(c.b.c.j.g field);

        String getInitializationErrorString();

        c.b.c.j.g getOneofFieldDescriptor(c.b.c.j.k oneof);

        Object getRepeatedField(c.b.c.j.g field, int index);

        int getRepeatedFieldCount(c.b.c.j.g field);

        int getStep();

        t0 getUnknownFields();

        boolean hasCommonInfo();

        boolean hasField(c.b.c.j.g field);

        boolean hasOneof(c.b.c.j.k oneof);

        boolean isInitialized();
    }

    /**
     * Fields are assigned only by the constructors and by Builder.buildPartial, and the message
     * has no public setter. This is why the memoized size and hash can be reused.
     */
    public static final class RoleEror extends t implements RoleErorOrBuilder {
        public static final int COMMON_INFO_FIELD_NUMBER = 1;
        /**
         * Has commonInfo null and step 0. toBuilder_2 and Builder.mergeFrom(RoleEror) both check
         * for this exact instance by reference.
         */
        private static final RoleEror DEFAULT_INSTANCE = new RoleEror();
        /**
         * Each parse goes through the private parsing constructor, so every call builds a new
         * RoleEror.
         */
        private static final j0<RoleEror> PARSER = new c.b.c.c_2<RoleEror>() {
            public RoleEror parsePartialFrom(c.b.c.g input, p extensionRegistry) throws v {
                return new RoleEror(input, extensionRegistry);
            }
        };
        public static final int STEP_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        /**
         * Null means the field is absent. getCommonInfo substitutes CommonInfo's default, and
         * hasCommonInfo, writeTo and getSerializedSize test for null.
         */
        private CommonTrace.CommonInfo commonInfo_;
        /**
         * -1 means not yet computed and 1 means true. The constructors start it at -1.
         */
        private byte memoizedIsInitialized;
        private int step_;

        /**
         * Starts from the default state via this() and fills fields in the order tags arrive,
         * until the loop ends.
         */
        private RoleEror(c.b.c.g input, p extensionRegistry) throws v {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // tag 10: field 1 (commonInfo), tag 16: field 2 (step)
                        int tag = input.I();
                        // A tag of zero skips every branch and sets done, which ends the loop.
                        if (tag != 0) {
                            if (tag == 10) {
                                CommonTrace.CommonInfo.Builder builder = null;
                                // When field 1 arrives more than once, the earlier value is turned
                                // into a builder and the new one is merged into it. So a first
                                // occurrence setting one CommonInfo field and a second setting
                                // another give a message that holds both.
                                CommonTrace.CommonInfo commonInfo = this.commonInfo_;
                                if (commonInfo != null) {
                                    builder = commonInfo.toBuilder_2();
                                }
                                CommonTrace.CommonInfo parsedInfo = input.y(CommonTrace.CommonInfo.parser(), extensionRegistry);
                                this.commonInfo_ = parsedInfo;
                                if (builder != null) {
                                    builder.mergeFrom(parsedInfo);
                                    this.commonInfo_ = builder.buildPartial();
                                }
                                continue;
                            }
                            // Field 2 keeps only the last value read: if occurrences 3 and then 7
                            // arrive, step_ ends as 7.
                            if (tag == 16) {
                                this.step_ = input.w();
                                continue;
                            }
                            // Any other tag is passed to input.N(tag). A true result continues the
                            // loop; a false result falls through and ends parsing, the same as a
                            // zero tag.
                            if (input.N(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (v e) {
                        throw e.i(this);
                    } catch (IOException e) {
                        throw new v(e).i(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static RoleEror getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final c.b.c.j.b_2 getDescriptor() {
            return internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_descriptor;
        }

        public static Builder newBuilder() {
            // Starts from DEFAULT_INSTANCE, so toBuilder_2 returns an empty Builder without
            // merging anything.
            return DEFAULT_INSTANCE.toBuilder_2();
        }

        public static Builder newBuilder(RoleEror roleEror) {
            // Passing the default instance leaves the new builder empty, because Builder.mergeFrom
            // returns early for it.
            return DEFAULT_INSTANCE.toBuilder_2().mergeFrom(roleEror);
        }

        /**
         * The parse overloads differ only in input type. The InputStream and c.b.c.g forms go
         * through t helpers that declare IOException, while the byte[] and c.b.c.f forms call
         * PARSER directly and declare only v.
         */
        public static RoleEror parseDelimitedFrom(InputStream inputStream) throws IOException {
            return t.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static RoleEror parseFrom(c.b.c.f data) throws v {
            return PARSER.parseFrom(data);
        }

        public static RoleEror parseFrom(c.b.c.g input) throws IOException {
            return t.parseWithIOException(PARSER, input);
        }

        public static RoleEror parseFrom(InputStream inputStream) throws IOException {
            return t.parseWithIOException(PARSER, inputStream);
        }

        public static RoleEror parseFrom(byte[] data) throws v {
            return PARSER.parseFrom(data);
        }

        public static RoleEror parseDelimitedFrom(InputStream inputStream, p extensionRegistry) throws IOException {
            return t.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistry);
        }

        public static RoleEror parseFrom(c.b.c.f data, p extensionRegistry) throws v {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RoleEror parseFrom(c.b.c.g input, p extensionRegistry) throws IOException {
            return t.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RoleEror parseFrom(InputStream inputStream, p extensionRegistry) throws IOException {
            return t.parseWithIOException(PARSER, inputStream, extensionRegistry);
        }

        public static RoleEror parseFrom(byte[] data, p extensionRegistry) throws v {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static j0<RoleEror> parser() {
            return PARSER;
        }

        /**
         * Any object that is not a RoleEror is handed to super.equals. The presence of commonInfo
         * must match before the values are compared. Two messages without commonInfo and with step
         * 3 are equal; step 3 against step 0 is not. Unknown fields are not compared.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RoleEror)) {
                return super.equals(obj);
            }
            RoleEror roleEror = (RoleEror) obj;
            boolean same = true;
            if (hasCommonInfo() != roleEror.hasCommonInfo()) {
                same = false;
            }
            if (hasCommonInfo()) {
                same = same && getCommonInfo().equals(roleEror.getCommonInfo());
            }
            if (!same || getStep() != roleEror.getStep()) {
                return false;
            }
            return true;
        }

        public CommonTrace.CommonInfo getCommonInfo() {
            CommonTrace.CommonInfo commonInfo = this.commonInfo_;
            // Never returns null: when the field is absent, the shared CommonInfo default comes
            // back in its place.
            return commonInfo == null ? CommonTrace.CommonInfo.getDefaultInstance() : commonInfo;
        }

        public CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder() {
            return getCommonInfo();
        }

        public e0 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        public RoleEror getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public j0<RoleEror> getParserForType() {
            return PARSER;
        }

        /**
         * -1 in memoizedSize means not yet computed; after that the stored size is returned.
         * Fields at their default add nothing, as in writeTo, so a message without commonInfo and
         * with step 0 has size 0.
         */
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if (this.commonInfo_ != null) {
                size = 0 + c.b.c.h.D(1, getCommonInfo());
            }
            int step = this.step_;
            if (step != 0) {
                size += c.b.c.h.u(2, step);
            }
            this.memoizedSize = size;
            return size;
        }

        public int getStep() {
            return this.step_;
        }

        public final t0 getUnknownFields() {
            return t0.c();
        }

        public boolean hasCommonInfo() {
            return this.commonInfo_ != null;
        }

        /**
         * A stored 0 means not computed, so a hash that happens to come out as 0 is recomputed on
         * every call. Each field's number is mixed in before its value, and commonInfo counts only
         * when present, which keeps the hash consistent with equals.
         */
        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hashCode = getDescriptorForType().hashCode() + 779;
            if (hasCommonInfo()) {
                hashCode = (((hashCode * 37) + 1) * 53) + getCommonInfo().hashCode();
            }
            int result = (((((hashCode * 37) + 2) * 53) + getStep()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public t.f internalGetFieldAccessorTable() {
            return RoleTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_fieldAccessorTable.e(RoleEror.class, Builder.class);
        }

        /**
         * The constructors set only -1, and this method sets only 1. So the first call turns -1
         * into 1, and every call returns true, as neither field has a requirement to check.
         */
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Hands parent to Builder's private constructor that takes a parent.
         */
        public Builder newBuilderForType(t.c_2 parent) {
            return new Builder(parent);
        }

        public d0.a toBuilder() {
            return toBuilder_2();
        }

        /**
         * Writes field 1 and then field 2. It skips a null commonInfo and a zero step under the
         * same conditions as getSerializedSize, so the written length matches the computed size.
         */
        public void writeTo(c.b.c.h output) throws IOException {
            if (this.commonInfo_ != null) {
                output.x0(1, getCommonInfo());
            }
            int step = this.step_;
            if (step != 0) {
                output.t0(2, step);
            }
        }

        /**
         * Gives the state of DEFAULT_INSTANCE and, through this(), the starting state of the
         * parsing constructor.
         */
        private RoleEror() {
            this.memoizedIsInitialized = -1;
            this.step_ = 0;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * A fresh Builder already matches the default instance, so the merge is skipped for it.
         * Any other message has its set fields copied in through mergeFrom.
         */
        public Builder toBuilder_2() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        /**
         * Used only by Builder.buildPartial, which assigns both fields right after this call.
         */
        private RoleEror(t.b_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * commonInfo lives in one of two places: commonInfo_ while no nested builder exists, or
         * commonInfoBuilder_ once getCommonInfoFieldBuilder has created it. Each getter checks
         * commonInfoBuilder_ first, and every setter and merge method branches on it.
         */
        public static final class Builder extends t.b_2 implements RoleErorOrBuilder {
            private n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder_;
            private CommonTrace.CommonInfo commonInfo_;
            private int step_;

            private Builder() {
                this.commonInfo_ = null;
                maybeForceBuilderInitialization();
            }

            /**
             * Creates the nested builder the first time, seeded with the current value or the
             * default. It then nulls commonInfo_ so the value is held in one place only.
             */
            private n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> getCommonInfoFieldBuilder() {
                if (this.commonInfoBuilder_ == null) {
                    this.commonInfoBuilder_ = new n0<>(getCommonInfo(), getParentForChildren(), isClean());
                    this.commonInfo_ = null;
                }
                return this.commonInfoBuilder_;
            }

            public static final c.b.c.j.b_2 getDescriptor() {
                return RoleTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = t.alwaysUseFieldBuilders;
            }

            public Builder addRepeatedField(c.b.c.j.g field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * isInitialized on RoleEror returns true, as the message has no required fields, so
             * build hands back the buildPartial result.
             */
            public RoleEror build() {
                RoleEror result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw c.b.c.a.a_2.newUninitializedMessageException(result);
            }

            /**
             * Takes commonInfo from the nested builder's b() when one exists, otherwise from
             * commonInfo_. It copies step, and onBuilt runs after the fields are set.
             */
            public RoleEror buildPartial() {
                RoleEror roleEror = new RoleEror(this);
                n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder = this.commonInfoBuilder_;
                roleEror.commonInfo_ = commonInfoBuilder == null ? this.commonInfo_ : commonInfoBuilder.b();
                roleEror.step_ = this.step_;
                onBuilt();
                return roleEror;
            }

            public d0.a clear() {
                return clear_3();
            }

            /**
             * Empties both storage places. onChanged fires only when there was no nested builder
             * to drop.
             */
            public Builder clearCommonInfo() {
                n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder = this.commonInfoBuilder_;
                this.commonInfo_ = null;
                if (commonInfoBuilder == null) {
                    onChanged();
                } else {
                    this.commonInfoBuilder_ = null;
                }
                return this;
            }

            public Builder clearField(c.b.c.j.g field) {
                return (Builder) super.clearField(field);
            }

            public d0.a clearOneof(c.b.c.j.k oneof) {
                return clearOneof_2(oneof);
            }

            public Builder clearOneof_2(c.b.c.j.k oneof) {
                return (Builder) super.clearOneof_2(oneof);
            }

            public Builder clearStep() {
                // Zero is also the value writeTo and getSerializedSize treat as absent.
                this.step_ = 0;
                onChanged();
                return this;
            }

            public c.b.c.b_2.a clone_2() {
                return clone_4();
            }

            public Builder clone_4() {
                return (Builder) super.clone_4();
            }

            /**
             * Never returns null. The nested builder is read first when it exists; otherwise the
             * plain field is used, with the default in place of null.
             */
            public CommonTrace.CommonInfo getCommonInfo() {
                n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder = this.commonInfoBuilder_;
                if (commonInfoBuilder != null) {
                    return commonInfoBuilder.f();
                }
                CommonTrace.CommonInfo commonInfo = this.commonInfo_;
                return commonInfo == null ? CommonTrace.CommonInfo.getDefaultInstance() : commonInfo;
            }

            /**
             * Calls onChanged before handing out the nested builder, since the caller may edit
             * through it. It also switches this Builder to nested-builder storage from then on.
             */
            public CommonTrace.CommonInfo.Builder getCommonInfoBuilder() {
                onChanged();
                return (CommonTrace.CommonInfo.Builder) getCommonInfoFieldBuilder().e();
            }

            public CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder() {
                n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder = this.commonInfoBuilder_;
                if (commonInfoBuilder != null) {
                    return commonInfoBuilder.g();
                }
                CommonTrace.CommonInfo commonInfo = this.commonInfo_;
                return commonInfo == null ? CommonTrace.CommonInfo.getDefaultInstance() : commonInfo;
            }

            public e0 getDefaultInstanceForType_2() {
                return getDefaultInstanceForType();
            }

            public RoleEror getDefaultInstanceForType() {
                return RoleEror.getDefaultInstance();
            }

            public c.b.c.j.b_2 getDescriptorForType() {
                return RoleTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_descriptor;
            }

            public int getStep() {
                return this.step_;
            }

            /**
             * Returns true as soon as a nested builder exists, even if nothing was set in it, for
             * example right after getCommonInfoBuilder on an empty Builder.
             */
            public boolean hasCommonInfo() {
                return (this.commonInfoBuilder_ == null && this.commonInfo_ == null) ? false : true;
            }

            public t.f internalGetFieldAccessorTable() {
                return RoleTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_RoleEror_fieldAccessorTable.e(RoleEror.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * With a stored value, the argument's fields are merged over it, so a stored value
             * holding one field and an argument holding another yield both. With nothing stored,
             * the argument is kept as given.
             */
            public Builder mergeCommonInfo(CommonTrace.CommonInfo commonInfo) {
                n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder = this.commonInfoBuilder_;
                if (commonInfoBuilder == null) {
                    CommonTrace.CommonInfo current = this.commonInfo_;
                    if (current != null) {
                        this.commonInfo_ = CommonTrace.CommonInfo.newBuilder(current).mergeFrom(commonInfo).buildPartial();
                    } else {
                        this.commonInfo_ = commonInfo;
                    }
                    onChanged();
                } else {
                    commonInfoBuilder.h(commonInfo);
                }
                return this;
            }

            /**
             * A RoleEror goes to the typed merge below; any other message type is handled by
             * super.mergeFrom.
             */
            public Builder mergeFrom(d0 other) {
                if (other instanceof RoleEror) {
                    return mergeFrom((RoleEror) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Returns this without storing the argument; setUnknownFields behaves the same way.
             */
            public final Builder mergeUnknownFields_2(t0 unknownFields) {
                return this;
            }

            /**
             * Replaces rather than merges. With no nested builder, a null argument raises
             * NullPointerException through throw null.
             */
            public Builder setCommonInfo(CommonTrace.CommonInfo commonInfo) {
                n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder = this.commonInfoBuilder_;
                if (commonInfoBuilder != null) {
                    commonInfoBuilder.j(commonInfo);
                } else if (commonInfo != null) {
                    this.commonInfo_ = commonInfo;
                    onChanged();
                } else {
                    throw null;
                }
                return this;
            }

            public Builder setField(c.b.c.j.g field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder setRepeatedField(c.b.c.j.g field, int index, Object value) {
                return (Builder) super.setRepeatedField_2(field, index, value);
            }

            /**
             * Any int is accepted. 0 makes the field absent on the wire and is ignored as a source
             * by mergeFrom(RoleEror).
             */
            public Builder setStep(int step) {
                this.step_ = step;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(t0 unknownFields) {
                return this;
            }

            private Builder(t.c_2 parent) {
                super(parent);
                this.commonInfo_ = null;
                maybeForceBuilderInitialization();
            }

            /**
             * After super.clear_3, drops the nested builder and the stored commonInfo, and sets
             * step back to 0.
             */
            public Builder clear_3() {
                super.clear_3();
                n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder = this.commonInfoBuilder_;
                this.commonInfo_ = null;
                if (commonInfoBuilder != null) {
                    this.commonInfoBuilder_ = null;
                }
                this.step_ = 0;
                return this;
            }

            /**
             * Parses one whole RoleEror through PARSER and then merges it into this builder. On a
             * v, the RoleEror obtained from a() is merged before e.l() is rethrown, so fields read
             * before the failure still reach this builder.
             */
            public Builder mergeFrom_14(c.b.c.g input, p extensionRegistry) throws IOException {
                RoleEror partial = null;
                RoleEror parsed;
                try {
                    try {
                        parsed = (RoleEror) RoleEror.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (v e) {
                        partial = (RoleEror) e.a();
                        throw e.l();
                    }
                } catch (Throwable th) {
                    if (partial != null) {
                        mergeFrom(partial);
                    }
                    throw th;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            public d0.a mergeUnknownFields(t0 unknownFields) {
                return mergeUnknownFields_2(unknownFields);
            }

            /**
             * Returns at once for the default instance. commonInfo is merged rather than replaced,
             * and step is copied only when non-zero: a builder with step 5 keeps 5 when merging a
             * message with step 0, and takes 8 from one with step 8.
             */
            public Builder mergeFrom(RoleEror roleEror) {
                if (roleEror == RoleEror.getDefaultInstance()) {
                    return this;
                }
                if (roleEror.hasCommonInfo()) {
                    mergeCommonInfo(roleEror.getCommonInfo());
                }
                if (roleEror.getStep() != 0) {
                    setStep(roleEror.getStep());
                }
                onChanged();
                return this;
            }

            public t.b_2 setRepeatedField_2(c.b.c.j.g field, int index, Object value) {
                return setRepeatedField(field, index, value);
            }

            /**
             * Calls build() on the argument before touching any field, so a failure there leaves
             * this Builder unchanged.
             */
            public Builder setCommonInfo(CommonTrace.CommonInfo.Builder builder) {
                n0<CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder = this.commonInfoBuilder_;
                CommonTrace.CommonInfo info = builder.build();
                if (commonInfoBuilder == null) {
                    this.commonInfo_ = info;
                    onChanged();
                } else {
                    commonInfoBuilder.j(info);
                }
                return this;
            }

            public e0.a clear_2() {
                return clear_3();
            }

            public d0.a clone() {
                return clone_4();
            }

            public e0.a clone_3() {
                return clone_4();
            }

            /**
             * Both stream-merge overloads route to mergeFrom_14, so partial-failure handling lives
             * in one place.
             */
            public d0.a mergeFrom(c.b.c.g input, p extensionRegistry) throws IOException {
                return mergeFrom_14(input, extensionRegistry);
            }

            public c.b.c.b_2.a mergeFrom_4(c.b.c.g input, p extensionRegistry) throws IOException {
                return mergeFrom_14(input, extensionRegistry);
            }
        }
    }
}
