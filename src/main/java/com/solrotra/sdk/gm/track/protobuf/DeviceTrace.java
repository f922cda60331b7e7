/*
 * Defines the DeviceError message, which has an optional nested CommonTrace.CommonInfo as field 1
 * and an int step as field 2, together with its builder, its parser and the static descriptor
 * wiring. Reading goes from the parseFrom methods through PARSER into the private parsing
 * constructor, which loops over tags and fills the fields. Writing goes through the Builder, whose
 * buildPartial copies its state into a new DeviceError. The outer static block must run first,
 * because it sets the descriptor and accessor table that getDescriptor and
 * internalGetFieldAccessorTable return, and it depends on CommonTrace's descriptor. Default
 * values, meaning an absent commonInfo and a step of 0, are never written, so a default message
 * serializes to zero bytes.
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
 * Holds the file-level descriptor and the DeviceError type; the private constructor below keeps it
 * from being instantiated.
 */
public final class DeviceTrace {
  private DeviceTrace() {}
  /**
   * Stays null until the assigner in the static block at the end stores the built root here.
   */
  private static c.b.c.j.h descriptor;
  public static c.b.c.j.h getDescriptor() {
    return descriptor;
  }
  /**
   * The body is empty, so there are no extensions to add.
   */
  public static void registerAllExtensions(
      p registry) {
  }

  /**
   * The cast makes the call pick the p overload instead of recursing into this one.
   */
  public static void registerAllExtensions(
      n registry) {
    registerAllExtensions(
        (p) registry);
  }
  /**
   * A read-only view shared by the immutable message and its Builder, so callers can read fields
   * from either one.
   */
  public interface DeviceErrorOrBuilder extends
      g0 {

    /**
     * Needed because getCommonInfo never returns null, and this is the only way to tell an absent
     * value from a present default one.
     */
    boolean hasCommonInfo();

    CommonTrace.CommonInfo getCommonInfo();

    CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder();

    int getStep();

    List<String> findInitializationErrors();

    @Override
    Map<c.b.c.j.g, Object> getAllFields();

    @Override
    d0 getDefaultInstanceForType();

    @Override
    e0 getDefaultInstanceForType_2();

    @Override
    c.b.c.j.b_2 getDescriptorForType();

    @Override
    Object getField(c.b.c.j.g field);

    String getInitializationErrorString();

    c.b.c.j.g getOneofFieldDescriptor(c.b.c.j.k oneof);

    Object getRepeatedField(c.b.c.j.g field, int index);

    int getRepeatedFieldCount(c.b.c.j.g field);

    @Override
    t0 getUnknownFields();

    @Override
    boolean hasField(c.b.c.j.g field);

    boolean hasOneof(c.b.c.j.k oneof);

    @Override
    boolean isInitialized();
  }
  /**
   * Protobuf type {@code com.solrotra.sdk.gm.track.protobuf.DeviceError}
   */
  public static final class DeviceError extends
      t implements
      DeviceErrorOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use DeviceError.newBuilder() to construct.
    private DeviceError(t.b_2<?> builder) {
      super(builder);
    }
    /**
     * Used only for DEFAULT_INSTANCE and as the first step of the parsing constructor.
     */
    private DeviceError() {
      step_ = 0;
    }

    @Override
    public final t0 getUnknownFields() {
      return t0.c();
    }
    /**
     * Reads tags until it sees tag 0 or until input.N returns false for a tag no case matches. A
     * field that appears more than once is handled by its own case, so it is never dropped.
     */
    private DeviceError(
        c.b.c.g input,
        p extensionRegistry)
        throws v {
      this();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.I();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!input.N(tag)) {
                done = true;
              }
              break;
            }
            // 10 is (1 << 3) | 2, which is field 1 with the length-delimited wire type. If field 1
            // already appeared earlier in the input, the old value is loaded into a builder and
            // the new one is merged into it, so repeated occurrences combine field by field
            // instead of replacing each other.
            case 10: {
              CommonTrace.CommonInfo.Builder subBuilder = null;
              if (commonInfo_ != null) {
                subBuilder = commonInfo_.toBuilder_2();
              }
              commonInfo_ = input.y(CommonTrace.CommonInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(commonInfo_);
                commonInfo_ = subBuilder.buildPartial();
              }

              break;
            }
            // 16 is (2 << 3) | 0, which is field 2 as a varint. Each occurrence overwrites step_,
            // so the last one wins: input carrying step 3 and then step 7 yields 7.
            case 16: {

              step_ = input.w();
              break;
            }
          }
        }
      } catch (v e) {
        // Both failure kinds leave as v; an IOException is first wrapped in a new v.
        throw e.i(this);
      } catch (IOException e) {
        throw new v(
            e).i(this);
      } finally {
        // Runs on both success and failure, so a partially parsed instance is finished the same
        // way as a complete one.
        makeExtensionsImmutable();
      }
    }
    public static final c.b.c.j.b_2
        getDescriptor() {
      return DeviceTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_descriptor;
    }

    @Override
    public c.b.c.t.f
        internalGetFieldAccessorTable() {
      return DeviceTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_fieldAccessorTable
          .e(
              DeviceError.class, Builder.class);
    }

    public static final int COMMON_INFO_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent; nothing in this class ever stores a default instance here.
     */
    private CommonTrace.CommonInfo commonInfo_;
    @Override
    public boolean hasCommonInfo() {
      return commonInfo_ != null;
    }
    @Override
    public CommonTrace.CommonInfo getCommonInfo() {
      return commonInfo_ == null ? CommonTrace.CommonInfo.getDefaultInstance() : commonInfo_;
    }
    @Override
    public CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder() {
      return getCommonInfo();
    }

    /**
     * Matches the field number in tag 16 and in the writeTo and getSerializedSize calls.
     */
    public static final int STEP_FIELD_NUMBER = 2;
    private int step_;
    @Override
    public int getStep() {
      return step_;
    }

    /**
     * Set to -1 before the first call. The first call stores 1, because DeviceError has no checks
     * that could fail.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only fields that differ from their defaults, in field-number order. A step of 0 is
     * skipped, and reading it back yields 0 anyway, so the round trip is unchanged.
     */
    @Override
    public void writeTo(c.b.c.h output)
                        throws IOException {
      if (commonInfo_ != null) {
        output.x0(1, getCommonInfo());
      }
      if (step_ != 0) {
        output.t0(2, step_);
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 marks a size not yet computed. The cached value stays valid because the fields are set
      // only during construction or by buildPartial, before the instance is handed out.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // These conditions must mirror writeTo exactly, or the cached size will disagree with the
      // bytes written.
      if (commonInfo_ != null) {
        size += c.b.c.h
          .D(1, getCommonInfo());
      }
      if (step_ != 0) {
        size += c.b.c.h
          .u(2, step_);
      }
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof DeviceError)) {
        // Objects of other types are passed to the superclass comparison.
        return super.equals(obj);
      }
      DeviceError other = (DeviceError) obj;

      boolean result = true;
      result = result && (hasCommonInfo() == other.hasCommonInfo());
      if (hasCommonInfo()) {
        result = result && getCommonInfo()
            .equals(other.getCommonInfo());
      }
      result = result && (getStep()
          == other.getStep());
      return result;
    }

    @Override
    public int hashCode() {
      // 0 doubles as "not computed", so a hash that really comes out as 0 is recomputed on every
      // call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // The descriptor, each present field's number and value, and unknownFields are folded in
      // with different primes. Including the field number keeps equal values in different fields
      // from hashing alike.
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasCommonInfo()) {
        hash = (37 * hash) + COMMON_INFO_FIELD_NUMBER;
        hash = (53 * hash) + getCommonInfo().hashCode();
      }
      hash = (37 * hash) + STEP_FIELD_NUMBER;
      hash = (53 * hash) + getStep();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The byte-array and f overloads call PARSER directly and throw v. The stream and g overloads
     * go through the t helpers and declare IOException.
     */
    public static DeviceError parseFrom(byte[] data)
        throws v {
      return PARSER.parseFrom(data);
    }
    public static DeviceError parseFrom(
        byte[] data,
        p extensionRegistry)
        throws v {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceError parseFrom(c.b.c.f data)
        throws v {
      return PARSER.parseFrom(data);
    }
    public static DeviceError parseFrom(
        c.b.c.f data,
        p extensionRegistry)
        throws v {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceError parseFrom(InputStream input)
        throws IOException {
      return t.parseWithIOException(PARSER, input);
    }
    public static DeviceError parseFrom(
        InputStream input,
        p extensionRegistry)
        throws IOException {
      return t.parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * The delimited variants differ from parseFrom only in being routed through
     * t.parseDelimitedWithIOException.
     */
    public static DeviceError parseDelimitedFrom(InputStream input)
        throws IOException {
      return t.parseDelimitedWithIOException(PARSER, input);
    }
    public static DeviceError parseDelimitedFrom(
        InputStream input,
        p extensionRegistry)
        throws IOException {
      return t.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DeviceError parseFrom(
        c.b.c.g input)
        throws IOException {
      return t.parseWithIOException(PARSER, input);
    }
    public static DeviceError parseFrom(
        c.b.c.g input,
        p extensionRegistry)
        throws IOException {
      return t.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * DEFAULT_INSTANCE.toBuilder_2 takes its identity branch, so this returns a fresh empty
     * Builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder_2();
    }
    public static Builder newBuilder(DeviceError prototype) {
      // Merging into an empty builder copies every non-default field of the prototype; since the
      // builder starts empty, skipping defaults changes nothing.
      return DEFAULT_INSTANCE.toBuilder_2().mergeFrom(prototype);
    }
    public d0.a toBuilder() { return toBuilder_2(); }

    /**
     * The identity check skips a pointless merge for the default instance.
     */
    public Builder toBuilder_2() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        t.c_2 parent) {
      // The parent is passed to the superclass constructor so this builder can be nested in a
      // parent builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.solrotra.sdk.gm.track.protobuf.DeviceError}
     */
    public static final class Builder extends
        t.b_2 implements
        DeviceErrorOrBuilder {
      public static final c.b.c.j.b_2
          getDescriptor() {
        return DeviceTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_descriptor;
      }

      @Override
      public c.b.c.t.f
          internalGetFieldAccessorTable() {
        return DeviceTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_fieldAccessorTable
            .e(
                DeviceError.class, Builder.class);
      }

      // Construct using com.solrotra.sdk.gm.track.protobuf.DeviceTrace.DeviceError.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          t.c_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (t
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public d0.a clear() {
        return clear_3();
      }

      @Override
      public e0.a clear_2() {
        return clear_3();
      }

      @Override
      public Builder clear_3() {
        // Both storage slots for commonInfo are reset. Dropping commonInfoBuilder_ means the next
        // getCommonInfoBuilder call creates a new nested builder seeded from the default.
        super.clear_3();
        if (commonInfoBuilder_ == null) {
          commonInfo_ = null;
        } else {
          commonInfo_ = null;
          commonInfoBuilder_ = null;
        }
        step_ = 0;

        return this;
      }

      @Override
      public e0 getDefaultInstanceForType_2() {
        return getDefaultInstance();
      }

      @Override
      public c.b.c.j.b_2 getDescriptorForType() {
        return DeviceTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_descriptor;
      }

      @Override
      public DeviceError getDefaultInstanceForType() {
        return DeviceError.getDefaultInstance();
      }

      @Override
      public DeviceError build() {
        DeviceError result = buildPartial();
        // DeviceError.isInitialized always returns true, so this exception is never thrown for
        // this type.
        if (!result.isInitialized()) {
          throw c.b.c.a.a_2.newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public DeviceError buildPartial() {
        // If a nested builder exists it supplies the current CommonInfo; otherwise the plain field
        // is copied.
        DeviceError result = new DeviceError(this);
        if (commonInfoBuilder_ == null) {
          result.commonInfo_ = commonInfo_;
        } else {
          result.commonInfo_ = commonInfoBuilder_.b();
        }
        result.step_ = step_;
        onBuilt();
        return result;
      }

      @Override
      public c.b.c.b_2.a clone_2() {
        return clone_4();
      }
      @Override
      public d0.a clone() {
        return clone_4();
      }
      @Override
      public e0.a clone_3() {
        return clone_4();
      }
      @Override
      public Builder clone_4() {
        return (Builder) super.clone_4();
      }
      @Override
      public Builder setField(
          c.b.c.j.g field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder clearField(
          c.b.c.j.g field) {
        return (Builder) super.clearField(field);
      }
      @Override
      public d0.a clearOneof(
          c.b.c.j.k oneof) {
        return clearOneof_2(oneof);
      }
      @Override
      public Builder clearOneof_2(
          c.b.c.j.k oneof) {
        return (Builder) super.clearOneof_2(oneof);
      }
      @Override
      public t.b_2 setRepeatedField_2(
          c.b.c.j.g field,
          int index, Object value) {
        return setRepeatedField(field, index, value);
      }
      @Override
      public Builder setRepeatedField(
          c.b.c.j.g field,
          int index, Object value) {
        return (Builder) super.setRepeatedField_2(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          c.b.c.j.g field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(d0 other) {
        if (other instanceof DeviceError) {
          return mergeFrom((DeviceError)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * The default instance is a no-op. commonInfo is merged field by field, and step is copied
       * only when nonzero, so merging can never reset a set step. For example, a builder with step
       * 5 keeps 5 after merging a message with step 0, and becomes 3 after merging one with step
       * 3.
       */
      public Builder mergeFrom(DeviceError other) {
        if (other == DeviceError.getDefaultInstance()) {
          return this;
        }
        if (other.hasCommonInfo()) {
          mergeCommonInfo(other.getCommonInfo());
        }
        if (other.getStep() != 0) {
          setStep(other.getStep());
        }
        this.onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public c.b.c.b_2.a mergeFrom_4(
          c.b.c.g input,
          p extensionRegistry)
          throws IOException {
        return mergeFrom_14(input, extensionRegistry);
      }

      @Override
      public d0.a mergeFrom(
          c.b.c.g input,
          p extensionRegistry)
          throws IOException {
        return mergeFrom_14(input, extensionRegistry);
      }

      /**
       * The finally merge runs on success and on a v failure alike. For any other IOException,
       * parsedMessage stays null and the builder is left unchanged.
       */
      @Override
      public Builder mergeFrom_14(
          c.b.c.g input,
          p extensionRegistry)
          throws IOException {
        DeviceError parsedMessage = null;
        try {
          parsedMessage = (DeviceError) DeviceError.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (v e) {
          // keep whatever was parsed before the failure
          parsedMessage = (DeviceError) e.a();
          throw e.l();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * The two slots form a two-state store. commonInfo_ holds the value until
       * getCommonInfoFieldBuilder is first called; from then on commonInfoBuilder_ owns it and
       * commonInfo_ stays null. Only clearCommonInfo or clear_3 returns the builder to the first
       * state.
       */
      private CommonTrace.CommonInfo commonInfo_ = null;
      private n0<
          CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder_;
      public boolean hasCommonInfo() {
        return commonInfoBuilder_ != null || commonInfo_ != null;
      }
      public CommonTrace.CommonInfo getCommonInfo() {
        if (commonInfoBuilder_ == null) {
          return commonInfo_ == null ? CommonTrace.CommonInfo.getDefaultInstance() : commonInfo_;
        } else {
          return commonInfoBuilder_.f();
        }
      }
      /**
       * Null is rejected only in the plain-field state; in the nested-builder state the value goes
       * to commonInfoBuilder_.j unchecked.
       */
      public Builder setCommonInfo(CommonTrace.CommonInfo value) {
        if (commonInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          commonInfo_ = value;
          onChanged();
        } else {
          commonInfoBuilder_.j(value);
        }

        return this;
      }
      public Builder setCommonInfo(
          CommonTrace.CommonInfo.Builder builderForValue) {
        if (commonInfoBuilder_ == null) {
          // build() is called right away, so later changes to builderForValue do not show up here.
          commonInfo_ = builderForValue.build();
          onChanged();
        } else {
          commonInfoBuilder_.j(builderForValue.build());
        }

        return this;
      }
      /**
       * With no existing value, the argument is stored as it is. Otherwise the old and new values
       * are combined through a CommonInfo builder, so fields set only in the old value survive.
       */
      public Builder mergeCommonInfo(CommonTrace.CommonInfo value) {
        if (commonInfoBuilder_ == null) {
          if (commonInfo_ != null) {
            commonInfo_ =
              CommonTrace.CommonInfo.newBuilder(commonInfo_).mergeFrom(value).buildPartial();
          } else {
            commonInfo_ = value;
          }
          onChanged();
        } else {
          commonInfoBuilder_.h(value);
        }

        return this;
      }
      public Builder clearCommonInfo() {
        if (commonInfoBuilder_ == null) {
          commonInfo_ = null;
          onChanged();
        } else {
          commonInfo_ = null;
          commonInfoBuilder_ = null;
        }

        return this;
      }
      /**
       * Switches this builder into the nested-builder state until it is cleared. Edits made
       * through the returned builder are what buildPartial will read.
       */
      public CommonTrace.CommonInfo.Builder getCommonInfoBuilder() {

        onChanged();
        return (CommonTrace.CommonInfo.Builder) getCommonInfoFieldBuilder().e();
      }
      public CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder() {
        if (commonInfoBuilder_ != null) {
          return commonInfoBuilder_.g();
        } else {
          return commonInfo_ == null ?
              CommonTrace.CommonInfo.getDefaultInstance() : commonInfo_;
        }
      }
      private n0<
          CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder>
          getCommonInfoFieldBuilder() {
        // Created lazily and seeded with the current value, or with the default instance if none
        // is set. commonInfo_ is then nulled so the value is held in only one place.
        if (commonInfoBuilder_ == null) {
          commonInfoBuilder_ = new n0<
              CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder>(
                  getCommonInfo(),
                  getParentForChildren(),
                  isClean());
          commonInfo_ = null;
        }
        return commonInfoBuilder_;
      }

      private int step_ ;
      @Override
      public int getStep() {
        return step_;
      }
      /**
       * Any int is accepted; 0 behaves the same as clearing, because writeTo skips it.
       */
      public Builder setStep(int value) {

        step_ = value;
        onChanged();
        return this;
      }
      public Builder clearStep() {

        step_ = 0;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final t0 unknownFields) {
        return this;
      }

      @Override
      public d0.a mergeUnknownFields(
          t0 unknownFields) {
        return mergeUnknownFields_2(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields_2(
          final t0 unknownFields) {
        return this;
      }
    }

    /**
     * The shared empty message. getDefaultInstance, newBuilder, the toBuilder_2 identity check and
     * the mergeFrom shortcut all compare against or start from this one object.
     */
    private static final DeviceError DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DeviceError();
    }

    public static DeviceError getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parseFrom overload and mergeFrom_14 end up here; parsePartialFrom simply runs the
     * parsing constructor.
     */
    private static final j0<DeviceError>
        PARSER = new c.b.c.c_2<DeviceError>() {
      @Override
      public DeviceError parsePartialFrom(
          c.b.c.g input,
          p extensionRegistry)
          throws v {
        return new DeviceError(input, extensionRegistry);
      }
    };

    public static j0<DeviceError> parser() {
      return PARSER;
    }

    @Override
    public j0<DeviceError> getParserForType() {
      return PARSER;
    }

    @Override
    public e0 getDefaultInstanceForType_2() {
      return getDefaultInstanceForType();
    }

    @Override
    public DeviceError getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Assigned once in the static block below and read by every getDescriptor and
   * internalGetFieldAccessorTable in DeviceError and its Builder.
   */
  private static final c.b.c.j.b_2
    internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_descriptor;
  private static final c.b.c.t.f
      internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_fieldAccessorTable;

  static {
    String[] descriptorData = {
      ""
    };
    c.b.c.j.h.a assigner =
        new c.b.c.j.h.a() {
          // Stores the built root into descriptor, which the assignments below read through
          // getDescriptor().
          @Override
          public n assignDescriptors(
              c.b.c.j.h root) {
            descriptor = root;
            return null;
          }
        };
    // CommonTrace's descriptor is passed as a dependency because field 1 is a
    // CommonTrace.CommonInfo. This call must come before the next assignment, since
    // getDescriptor() returns whatever the assigner stored.
    c.b.c.j.h
      .o(descriptorData,
          new c.b.c.j.h[] {
          CommonTrace.getDescriptor(),
        }, assigner);
    // Element 0 of getDescriptor().j() is cast to the message descriptor type and used as
    // DeviceError's descriptor.
    internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_descriptor =
      (c.b.c.j.b_2) getDescriptor().j().get(0);
    // Lists one name per field, in the order of field numbers 1 and 2.
    internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_fieldAccessorTable = new
      t.f(
        internal_static_com_solrotra_sdk_gm_track_protobuf_DeviceError_descriptor,
        new String[] { "CommonInfo", "Step", });
    // Calls CommonTrace.getDescriptor() again after DeviceError's own tables are set.
    CommonTrace.getDescriptor();
  }
}
