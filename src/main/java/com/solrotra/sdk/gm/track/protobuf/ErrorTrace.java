/*
 * Defines one error-event record for protocol buffers encoding: eleven fields numbered 1 to 11,
 * made of a nested CommonTrace.CommonInfo, eight strings, an alarm level kept as a raw int and an
 * unsigned code, together with the alarmType enum those levels map to. Bytes become an EventError
 * through PARSER, whose parsing constructor reads the input tag by tag. Callers assemble one
 * through Builder, whose buildPartial copies its fields into a fresh instance. writeTo and
 * getSerializedSize encode only non-default fields in field-number order and must agree on which
 * fields they include. The static block in ErrorTrace fills the descriptor and accessor table that
 * the message, its builder and the enum all look up, and DEFAULT_INSTANCE is shared and compared
 * by identity.
 */
package com.solrotra.sdk.gm.track.protobuf;

import c.b.c.j0;
import c.b.c.n;
import c.b.c.t;
import c.b.c.t0;
import c.b.c.u;
import c.b.c.v;

import java.io.IOException;
import java.util.List;

/**
 * Holder that cannot be instantiated, since its only constructor is private. Its static fields
 * carry the file descriptor, the EventError descriptor and the accessor table, and EventError, its
 * Builder and alarmType all read them.
 */
public final class ErrorTrace {
  private ErrorTrace() {}
  /**
   * Overload taking the n-typed registry. It casts to the p-typed overload and forwards, so both
   * entry points end in the same body.
   */
  public static void registerAllExtensions(
      c.b.c.n registry) {
    registerAllExtensions(
        (c.b.c.p) registry);
  }
  /**
   * The body is empty, so calling either overload leaves the registry as it was.
   */
  public static void registerAllExtensions(
      c.b.c.p registry) {
  }
  /**
   * Read-only view shared by the built message and its Builder, so code that only reads fields can
   * accept either one. Each string field comes as a pair: a String getter and a Bytes getter
   * returning c.b.c.f.
   */
  public interface EventErrorOrBuilder extends
      c.b.c.g0 {

    /**
     * <pre>
     * 公共字段
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
     */
    boolean hasCommonInfo();
    /**
     * <pre>
     * 公共字段
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
     */
    CommonTrace.CommonInfo getCommonInfo();
    /**
     * <pre>
     * 公共字段
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
     */
    CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder();

    /**
     * <pre>
     * 场景id
     * </pre>
     *
     * <code>string SceneId = 2;</code>
     */
    String getSceneId();
    /**
     * <pre>
     * 场景id
     * </pre>
     *
     * <code>string SceneId = 2;</code>
     */
    c.b.c.f
        getSceneIdBytes();

    /**
     * <pre>
     * 场景名
     * </pre>
     *
     * <code>string Scene = 3;</code>
     */
    String getScene();
    /**
     * <pre>
     * 场景名
     * </pre>
     *
     * <code>string Scene = 3;</code>
     */
    c.b.c.f
        getSceneBytes();

    /**
     * <pre>
     * 子场景id
     * </pre>
     *
     * <code>string SubSceneId = 4;</code>
     */
    String getSubSceneId();
    /**
     * <pre>
     * 子场景id
     * </pre>
     *
     * <code>string SubSceneId = 4;</code>
     */
    c.b.c.f
        getSubSceneIdBytes();

    /**
     * <pre>
     * 子场景名
     * </pre>
     *
     * <code>string SubScene = 5;</code>
     */
    String getSubScene();
    /**
     * <pre>
     * 子场景名
     * </pre>
     *
     * <code>string SubScene = 5;</code>
     */
    c.b.c.f
        getSubSceneBytes();

    /**
     * <pre>
     * 错误类型
     * </pre>
     *
     * <code>string ErrType = 6;</code>
     */
    String getErrType();
    /**
     * <pre>
     * 错误类型
     * </pre>
     *
     * <code>string ErrType = 6;</code>
     */
    c.b.c.f
        getErrTypeBytes();

    /**
     * <pre>
     * 错误消息
     * </pre>
     *
     * <code>string ErrMessage = 7;</code>
     */
    String getErrMessage();
    /**
     * <pre>
     * 错误消息
     * </pre>
     *
     * <code>string ErrMessage = 7;</code>
     */
    c.b.c.f
        getErrMessageBytes();

    /**
     * <pre>
     * 错误追踪（错误序列化）
     * </pre>
     *
     * <code>string ErrTrace = 8;</code>
     */
    String getErrTrace();
    /**
     * <pre>
     * 错误追踪（错误序列化）
     * </pre>
     *
     * <code>string ErrTrace = 8;</code>
     */
    c.b.c.f
        getErrTraceBytes();

    /**
     * <pre>
     * 告警级别
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
     */
    int getAlarmLevelValue();
    /**
     * <pre>
     * 告警级别
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
     */
    alarmType getAlarmLevel();

    /**
     * <pre>
     * 告警标签
     * </pre>
     *
     * <code>string ErrTag = 10;</code>
     */
    String getErrTag();
    /**
     * <pre>
     * 告警标签
     * </pre>
     *
     * <code>string ErrTag = 10;</code>
     */
    c.b.c.f
        getErrTagBytes();

    /**
     * <pre>
     * 错误代码
     * </pre>
     *
     * <code>uint32 ErrCode = 11;</code>
     */
    int getErrCode();

    /**
     * Reflection-style members declared on this view. Neither EventError nor Builder below defines
     * them, so their bodies come from the types those classes extend or from the parent interface.
     */
    List<String> findInitializationErrors();

    String getInitializationErrorString();

    c.b.c.j.g getOneofFieldDescriptor(c.b.c.j.k oneof);

    Object getRepeatedField(c.b.c.j.g field, int index);

    int getRepeatedFieldCount(c.b.c.j.g field);

    boolean hasOneof(c.b.c.j.k oneof);
  }
  /**
   * <pre>
   * 错误详细信息
   * </pre>
   *
   * Protobuf type {@code com.solrotra.sdk.gm.track.protobuf.EventError}
   */
  public  static final class EventError extends
      c.b.c.t implements
      EventErrorOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use EventError.newBuilder() to construct.
    private EventError(c.b.c.t.b_2<?> builder) {
      // Used only by Builder.buildPartial, which assigns every field right after this call. This
      // constructor does not run the no-arg one, so the fields hold Java defaults, null and 0,
      // until that copy happens.
      super(builder);
    }
    /**
     * Puts every field at its default: empty strings, 0 for alarmLevel_ (ErrNoAlarm) and for
     * errCode_, and commonInfo_ left null to mean absent. DEFAULT_INSTANCE is built here, and the
     * parsing constructor calls this first, so fields missing from the input keep these values.
     */
    private EventError() {
      sceneId_ = "";
      scene_ = "";
      subSceneId_ = "";
      subScene_ = "";
      errType_ = "";
      errMessage_ = "";
      errTrace_ = "";
      alarmLevel_ = 0;
      errTag_ = "";
      errCode_ = 0;
    }

    @Override
    public final t0
    getUnknownFields() {
      return t0.c();
    }
    /**
     * Parsing constructor behind PARSER. It reads tags until input ends or a tag is refused, and
     * it fills the matching field for each known tag. A string or number field seen twice keeps
     * its last value, while a repeated nested message is merged instead.
     */
    private EventError(
        c.b.c.g input,
        c.b.c.p extensionRegistry)
        throws v {
      this();
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and wire type as number<<3 | type, per the protocol
          // buffers encoding. For example, 18 = 2<<3|2 is field 2 length-delimited, and 72 =
          // 9<<3|0 is field 9 as a varint.
          int tag = input.I();
          switch (tag) {
            // A zero tag ends the loop, keeping every field read so far.
            case 0:
              done = true;
              break;
            // Tags not listed below go to N(tag), and a false result also ends the loop. The
            // default label sits before the field cases, but a switch matches by label and each
            // case ends in break, so its position changes nothing.
            default: {
              if (!input.N(tag)) {
                done = true;
              }
              break;
            }
            // Field 1, tag 1<<3|2 = 10. If an earlier occurrence already filled commonInfo_, the
            // newly read message is merged onto a builder of the old one. Two CommonInfo chunks in
            // one stream therefore combine rather than the second replacing the first.
            case 10: {
              CommonTrace.CommonInfo.Builder subBuilder = null;
              if (commonInfo_ != null) {
                subBuilder = commonInfo_.toBuilder();
              }
              commonInfo_ = input.y(CommonTrace.CommonInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(commonInfo_);
                commonInfo_ = subBuilder.buildPartial();
              }

              break;
            }
            // The String returned by H() is stored directly. A repeated tag simply overwrites it,
            // so the last occurrence wins, and the same holds for fields 3 to 8 and 10.
            case 18: {
              String s = input.H();

              sceneId_ = s;
              break;
            }
            case 26: {
              String s = input.H();

              scene_ = s;
              break;
            }
            case 34: {
              String s = input.H();

              subSceneId_ = s;
              break;
            }
            case 42: {
              String s = input.H();

              subScene_ = s;
              break;
            }
            case 50: {
              String s = input.H();

              errType_ = s;
              break;
            }
            case 58: {
              String s = input.H();

              errMessage_ = s;
              break;
            }
            case 66: {
              String s = input.H();

              errTrace_ = s;
              break;
            }
            // Field 9 as a varint. The raw int is kept without checking it against alarmType, so a
            // number such as 7 survives in getAlarmLevelValue while getAlarmLevel reports
            // UNRECOGNIZED.
            case 72: {
              int rawValue = input.r();

              alarmLevel_ = rawValue;
              break;
            }
            case 82: {
              String s = input.H();

              errTag_ = s;
              break;
            }
            // Field 11, tag 11<<3|0 = 88. The unsigned code is read into a signed int.
            case 88: {

              errCode_ = input.w();
              break;
            }
          }
        }
      } catch (v e) {
        // The partly filled instance is passed to i(this) before rethrowing. Builder.mergeFrom
        // later reads a() from the caught exception as an EventError, which is how fields parsed
        // before the failure reach a builder.
        throw e.i(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped in v and given this instance the same way, so callers
        // handle one exception type.
        throw new v(
            e).i(this);
      } finally {
        // Runs on success and failure alike, after the last field has been stored.
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the field filled by the static block in ErrorTrace, which Java runs before any
     * static member of ErrorTrace is first used.
     */
    public static final c.b.c.j.b_2
        getDescriptor() {
      return ErrorTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_descriptor;
    }

    /**
     * Looks up the accessor table shared in ErrorTrace, passing both the message class and the
     * builder class.
     */
    @Override
    public t.f
        internalGetFieldAccessorTable() {
      return ErrorTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_fieldAccessorTable
          .e(
              EventError.class, Builder.class);
    }

    /**
     * hashCode mixes these field-number constants in, so the same value held in different fields
     * contributes differently to the hash.
     */
    public static final int COMMON_INFO_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent. hasCommonInfo tests exactly this, while getCommonInfo hides
     * it by returning the default instance.
     */
    private CommonTrace.CommonInfo commonInfo_;
    /**
     * <pre>
     * 公共字段
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
     */
    @Override
    public boolean hasCommonInfo() {
      // This is the only way to tell an absent CommonInfo from one that is present but holds only
      // defaults.
      return commonInfo_ != null;
    }
    /**
     * <pre>
     * 公共字段
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
     */
    @Override
    public CommonTrace.CommonInfo getCommonInfo() {
      // Never returns null: an absent field reads as the CommonInfo default instance.
      return commonInfo_ == null ? CommonTrace.CommonInfo.getDefaultInstance() : commonInfo_;
    }
    /**
     * <pre>
     * 公共字段
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
     */
    @Override
    public CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder() {
      // The built message has no nested builder, so the OrBuilder view is simply the message
      // itself.
      return getCommonInfo();
    }

    public static final int SCENE_ID_FIELD_NUMBER = 2;
    /**
     * Holds either a String or the Bytes form. Each getter converts on demand and stores the
     * result back, and volatile makes that replaced reference visible to other threads reading the
     * same message.
     */
    private volatile Object sceneId_;
    /**
     * <pre>
     * 场景id
     * </pre>
     *
     * <code>string SceneId = 2;</code>
     */
    @Override
    public String getSceneId() {
      // Returns the cached String directly. Otherwise it turns the Bytes form into a String with
      // P() and stores it, so later calls skip the conversion.
      Object ref = sceneId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        c.b.c.f bs =
            (c.b.c.f) ref;
        String s = bs.P();
        sceneId_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 场景id
     * </pre>
     *
     * <code>string SceneId = 2;</code>
     */
    @Override
    public c.b.c.f
        getSceneIdBytes() {
      // Mirror of getSceneId: a String is converted once through w(...) and the Bytes form
      // replaces it. writeTo and getSerializedSize call this for their emptiness test, so after
      // serializing, the field holds the Bytes form.
      Object ref = sceneId_;
      if (ref instanceof String) {
        c.b.c.f b = 
            c.b.c.f.w(
                (String) ref);
        sceneId_ = b;
        return b;
      } else {
        return (c.b.c.f) ref;
      }
    }

    /**
     * Field 3 uses the same String/Bytes caching as sceneId_, with the same lazy swap in both
     * getters.
     */
    public static final int SCENE_FIELD_NUMBER = 3;
    private volatile Object scene_;
    /**
     * <pre>
     * 场景名
     * </pre>
     *
     * <code>string Scene = 3;</code>
     */
    @Override
    public String getScene() {
      Object ref = scene_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        c.b.c.f bs =
            (c.b.c.f) ref;
        String s = bs.P();
        scene_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 场景名
     * </pre>
     *
     * <code>string Scene = 3;</code>
     */
    @Override
    public c.b.c.f
        getSceneBytes() {
      Object ref = scene_;
      if (ref instanceof String) {
        c.b.c.f b = 
            c.b.c.f.w(
                (String) ref);
        scene_ = b;
        return b;
      } else {
        return (c.b.c.f) ref;
      }
    }

    /**
     * Field 4 uses the same String/Bytes caching as sceneId_.
     */
    public static final int SUB_SCENE_ID_FIELD_NUMBER = 4;
    private volatile Object subSceneId_;
    /**
     * <pre>
     * 子场景id
     * </pre>
     *
     * <code>string SubSceneId = 4;</code>
     */
    @Override
    public String getSubSceneId() {
      Object ref = subSceneId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        c.b.c.f bs =
            (c.b.c.f) ref;
        String s = bs.P();
        subSceneId_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 子场景id
     * </pre>
     *
     * <code>string SubSceneId = 4;</code>
     */
    @Override
    public c.b.c.f getSubSceneIdBytes() {
      Object ref = subSceneId_;
      if (ref instanceof String) {
        c.b.c.f b = 
            c.b.c.f.w((String) ref);
        subSceneId_ = b;
        return b;
      } else {
        return (c.b.c.f) ref;
      }
    }

    /**
     * Field 5 uses the same String/Bytes caching as sceneId_.
     */
    public static final int SUB_SCENE_FIELD_NUMBER = 5;
    private volatile Object subScene_;
    /**
     * <pre>
     * 子场景名
     * </pre>
     *
     * <code>string SubScene = 5;</code>
     */
    @Override
    public String getSubScene() {
      Object ref = subScene_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        c.b.c.f bs =
            (c.b.c.f) ref;
        String s = bs.P();
        subScene_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 子场景名
     * </pre>
     *
     * <code>string SubScene = 5;</code>
     */
    @Override
    public c.b.c.f
        getSubSceneBytes() {
      Object ref = subScene_;
      if (ref instanceof String) {
        c.b.c.f b = 
            c.b.c.f.w(
                (String) ref);
        subScene_ = b;
        return b;
      } else {
        return (c.b.c.f) ref;
      }
    }

    /**
     * Field 6 uses the same String/Bytes caching as sceneId_.
     */
    public static final int ERR_TYPE_FIELD_NUMBER = 6;
    private volatile Object errType_;
    /**
     * <pre>
     * 错误类型
     * </pre>
     *
     * <code>string ErrType = 6;</code>
     */
    @Override
    public String getErrType() {
      Object ref = errType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        c.b.c.f bs =
            (c.b.c.f) ref;
        String s = bs.P();
        errType_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 错误类型
     * </pre>
     *
     * <code>string ErrType = 6;</code>
     */
    @Override
    public c.b.c.f
        getErrTypeBytes() {
      Object ref = errType_;
      if (ref instanceof String) {
        c.b.c.f b = 
            c.b.c.f.w(
                (String) ref);
        errType_ = b;
        return b;
      } else {
        return (c.b.c.f) ref;
      }
    }

    /**
     * Field 7 uses the same String/Bytes caching as sceneId_.
     */
    public static final int ERR_MESSAGE_FIELD_NUMBER = 7;
    private volatile Object errMessage_;
    /**
     * <pre>
     * 错误消息
     * </pre>
     *
     * <code>string ErrMessage = 7;</code>
     */
    @Override
    public String getErrMessage() {
      Object ref = errMessage_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        c.b.c.f bs =
            (c.b.c.f) ref;
        String s = bs.P();
        errMessage_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 错误消息
     * </pre>
     *
     * <code>string ErrMessage = 7;</code>
     */
    @Override
    public c.b.c.f
        getErrMessageBytes() {
      Object ref = errMessage_;
      if (ref instanceof String) {
        c.b.c.f b = 
            c.b.c.f.w(
                (String) ref);
        errMessage_ = b;
        return b;
      } else {
        return (c.b.c.f) ref;
      }
    }

    /**
     * Field 8 uses the same String/Bytes caching as sceneId_.
     */
    public static final int ERR_TRACE_FIELD_NUMBER = 8;
    private volatile Object errTrace_;
    /**
     * <pre>
     * 错误追踪（错误序列化）
     * </pre>
     *
     * <code>string ErrTrace = 8;</code>
     */
    @Override
    public String getErrTrace() {
      Object ref = errTrace_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        c.b.c.f bs =
            (c.b.c.f) ref;
        String s = bs.P();
        errTrace_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 错误追踪（错误序列化）
     * </pre>
     *
     * <code>string ErrTrace = 8;</code>
     */
    @Override
    public c.b.c.f
        getErrTraceBytes() {
      Object ref = errTrace_;
      if (ref instanceof String) {
        c.b.c.f b = 
            c.b.c.f.w(
                (String) ref);
        errTrace_ = b;
        return b;
      } else {
        return (c.b.c.f) ref;
      }
    }

    public static final int ALARM_LEVEL_FIELD_NUMBER = 9;
    /**
     * Stores the raw enum number rather than an alarmType. Numbers outside the enum therefore
     * survive a parse and a re-serialize unchanged.
     */
    private int alarmLevel_;
    /**
     * <pre>
     * 告警级别
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
     */
    @Override public int getAlarmLevelValue() {
      return alarmLevel_;
    }
    /**
     * <pre>
     * 告警级别
     * </pre>
     *
     * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
     */
    @Override public alarmType getAlarmLevel() {
      // valueOf(int) forwards to forNumber, which yields null outside 0 to 5, and that null
      // becomes UNRECOGNIZED. For example, 3 gives ErrAlarmEmail and 9 gives UNRECOGNIZED.
      alarmType result = alarmType.valueOf(alarmLevel_);
      return result == null ? alarmType.UNRECOGNIZED : result;
    }

    /**
     * Field 10 uses the same String/Bytes caching as sceneId_.
     */
    public static final int ERR_TAG_FIELD_NUMBER = 10;
    private volatile Object errTag_;
    /**
     * <pre>
     * 告警标签
     * </pre>
     *
     * <code>string ErrTag = 10;</code>
     */
    @Override
    public String getErrTag() {
      Object ref = errTag_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        c.b.c.f bs =
            (c.b.c.f) ref;
        String s = bs.P();
        errTag_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 告警标签
     * </pre>
     *
     * <code>string ErrTag = 10;</code>
     */
    @Override
    public c.b.c.f
        getErrTagBytes() {
      Object ref = errTag_;
      if (ref instanceof String) {
        c.b.c.f b = 
            c.b.c.f.w(
                (String) ref);
        errTag_ = b;
        return b;
      } else {
        return (c.b.c.f) ref;
      }
    }

    public static final int ERR_CODE_FIELD_NUMBER = 11;
    /**
     * Declared uint32 but held in a Java int, so a code above 2147483647 can only appear here as a
     * negative value.
     */
    private int errCode_;
    /**
     * <pre>
     * 错误代码
     * </pre>
     *
     * <code>uint32 ErrCode = 11;</code>
     */
    @Override
    public int getErrCode() {
      return errCode_;
    }

    /**
     * -1 means not yet checked, 1 means true and 0 means false. The check below has nothing to
     * test, so the first call stores 1 and every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present fields in ascending field-number order and skips defaults: an absent
     * CommonInfo, empty strings, ErrNoAlarm and a zero code. The default instance therefore writes
     * nothing.
     */
    @Override
    public void writeTo(c.b.c.h output)
                        throws IOException {
      if (commonInfo_ != null) {
        output.x0(1, getCommonInfo());
      }
      // The emptiness test goes through the Bytes getter, which leaves the field holding the Bytes
      // form before it is passed to writeString.
      if (!getSceneIdBytes().isEmpty()) {
        t.writeString(output, 2, sceneId_);
      }
      if (!getSceneBytes().isEmpty()) {
        t.writeString(output, 3, scene_);
      }
      if (!getSubSceneIdBytes().isEmpty()) {
        t.writeString(output, 4, subSceneId_);
      }
      if (!getSubSceneBytes().isEmpty()) {
        t.writeString(output, 5, subScene_);
      }
      if (!getErrTypeBytes().isEmpty()) {
        t.writeString(output, 6, errType_);
      }
      if (!getErrMessageBytes().isEmpty()) {
        t.writeString(output, 7, errMessage_);
      }
      if (!getErrTraceBytes().isEmpty()) {
        t.writeString(output, 8, errTrace_);
      }
      // Compares against ErrNoAlarm.getNumber(), which is 0, rather than mapping to the enum. This
      // keeps an unrecognized raw number such as 7 writable, and getNumber on ErrNoAlarm never
      // throws.
      if (alarmLevel_ != alarmType.ErrNoAlarm.getNumber()) {
        output.k0(9, alarmLevel_);
      }
      if (!getErrTagBytes().isEmpty()) {
        t.writeString(output, 10, errTag_);
      }
      // Zero is omitted. A negative int is nonzero, so it is written like any other code.
      if (errCode_ != 0) {
        output.t0(11, errCode_);
      }
    }

    /**
     * Must test exactly the same conditions as writeTo, or the length reported here would not
     * match the bytes written. memoizedSize at -1 means not yet computed, and after the first call
     * the cached total is returned.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // A present CommonInfo is counted even when all of its own fields are default, just as
      // writeTo writes it.
      if (commonInfo_ != null) {
        size += c.b.c.h
          .D(1, getCommonInfo());
      }
      if (!getSceneIdBytes().isEmpty()) {
        size += t.computeStringSize(2, sceneId_);
      }
      if (!getSceneBytes().isEmpty()) {
        size += t.computeStringSize(3, scene_);
      }
      if (!getSubSceneIdBytes().isEmpty()) {
        size += t.computeStringSize(4, subSceneId_);
      }
      if (!getSubSceneBytes().isEmpty()) {
        size += t.computeStringSize(5, subScene_);
      }
      if (!getErrTypeBytes().isEmpty()) {
        size += t.computeStringSize(6, errType_);
      }
      if (!getErrMessageBytes().isEmpty()) {
        size += t.computeStringSize(7, errMessage_);
      }
      if (!getErrTraceBytes().isEmpty()) {
        size += t.computeStringSize(8, errTrace_);
      }
      // Uses the same raw comparison as writeTo, so an unrecognized number like 7 is counted as
      // well.
      if (alarmLevel_ != alarmType.ErrNoAlarm.getNumber()) {
        size += c.b.c.h
          .l(9, alarmLevel_);
      }
      if (!getErrTagBytes().isEmpty()) {
        size += t.computeStringSize(10, errTag_);
      }
      if (errCode_ != 0) {
        size += c.b.c.h
          .u(11, errCode_);
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Field-by-field value equality. CommonInfo presence must match before its contents are
     * compared, so an absent field and an explicitly empty one differ.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Any object that is not an EventError falls through to the base class equals.
      if (!(obj instanceof EventError)) {
        return super.equals(obj);
      }
      EventError other = (EventError) obj;

      boolean result = true;
      result = result && (hasCommonInfo() == other.hasCommonInfo());
      if (hasCommonInfo()) {
        result = result && getCommonInfo()
            .equals(other.getCommonInfo());
      }
      // Strings are compared as Strings, which converts and caches any Bytes form on both sides.
      result = result && getSceneId()
          .equals(other.getSceneId());
      result = result && getScene()
          .equals(other.getScene());
      result = result && getSubSceneId()
          .equals(other.getSubSceneId());
      result = result && getSubScene()
          .equals(other.getSubScene());
      result = result && getErrType()
          .equals(other.getErrType());
      result = result && getErrMessage()
          .equals(other.getErrMessage());
      result = result && getErrTrace()
          .equals(other.getErrTrace());
      // alarmLevel_ is compared raw, so 7 and 8 differ even though both read as UNRECOGNIZED.
      result = result && alarmLevel_ == other.alarmLevel_;
      result = result && getErrTag()
          .equals(other.getErrTag());
      result = result && (getErrCode()
          == other.getErrCode());
      return result;
    }

    /**
     * Memoized hash, where 0 means not computed. It starts at 41 and folds in the descriptor. For
     * each field it multiplies by 37 and adds the field number, then multiplies by 53 and adds the
     * value's hash. CommonInfo contributes only when present, matching equals.
     */
    @Override
    public int hashCode() {
      // A hash that happens to come out as 0 is recomputed on every call. The result is still the
      // same, only slower.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasCommonInfo()) {
        hash = (37 * hash) + COMMON_INFO_FIELD_NUMBER;
        hash = (53 * hash) + getCommonInfo().hashCode();
      }
      hash = (37 * hash) + SCENE_ID_FIELD_NUMBER;
      hash = (53 * hash) + getSceneId().hashCode();
      hash = (37 * hash) + SCENE_FIELD_NUMBER;
      hash = (53 * hash) + getScene().hashCode();
      hash = (37 * hash) + SUB_SCENE_ID_FIELD_NUMBER;
      hash = (53 * hash) + getSubSceneId().hashCode();
      hash = (37 * hash) + SUB_SCENE_FIELD_NUMBER;
      hash = (53 * hash) + getSubScene().hashCode();
      hash = (37 * hash) + ERR_TYPE_FIELD_NUMBER;
      hash = (53 * hash) + getErrType().hashCode();
      hash = (37 * hash) + ERR_MESSAGE_FIELD_NUMBER;
      hash = (53 * hash) + getErrMessage().hashCode();
      hash = (37 * hash) + ERR_TRACE_FIELD_NUMBER;
      hash = (53 * hash) + getErrTrace().hashCode();
      hash = (37 * hash) + ALARM_LEVEL_FIELD_NUMBER;
      // The raw int is mixed in directly, consistent with equals comparing alarmLevel_ raw.
      hash = (53 * hash) + alarmLevel_;
      hash = (37 * hash) + ERR_TAG_FIELD_NUMBER;
      hash = (53 * hash) + getErrTag().hashCode();
      hash = (37 * hash) + ERR_CODE_FIELD_NUMBER;
      hash = (53 * hash) + getErrCode();
      // The last step folds in unknownFields with multiplier 29 before the result is cached.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The Bytes and byte-array overloads go straight to PARSER and report bad input as v. The
     * stream-based overloads below go through helpers on t and declare IOException.
     */
    public static EventError parseFrom(
        c.b.c.f data)
        throws v {
      return PARSER.parseFrom(data);
    }
    public static EventError parseFrom(
        c.b.c.f data,
        c.b.c.p extensionRegistry)
        throws v {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventError parseFrom(byte[] data)
        throws v {
      return PARSER.parseFrom(data);
    }
    public static EventError parseFrom(
        byte[] data,
        c.b.c.p extensionRegistry)
        throws v {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the whole stream as one message.
     */
    public static EventError parseFrom(java.io.InputStream input)
        throws IOException {
      return t.parseWithIOException(PARSER, input);
    }
    public static EventError parseFrom(
        java.io.InputStream input,
        c.b.c.p extensionRegistry)
        throws IOException {
      return t.parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Length-prefixed variant, so several messages can be read one after another from one stream,
     * following the protocol buffers delimited convention.
     */
    public static EventError parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return t.parseDelimitedWithIOException(PARSER, input);
    }
    public static EventError parseDelimitedFrom(
        java.io.InputStream input,
        c.b.c.p extensionRegistry)
        throws IOException {
      return t.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from a g-typed input, with or without a registry. Both paths end in PARSER.
     */
    public static EventError parseFrom(
        c.b.c.g input)
        throws IOException {
      return t.parseWithIOException(PARSER, input);
    }
    public static EventError parseFrom(
        c.b.c.g input,
        c.b.c.p extensionRegistry)
        throws IOException {
      return t.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Each builder factory starts from DEFAULT_INSTANCE.toBuilder(), which yields an empty
     * Builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype through mergeFrom, so only its non-default fields are transferred. For
     * a fresh builder, that amounts to a full copy.
     */
    public static Builder newBuilder(EventError prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Compares against DEFAULT_INSTANCE by identity to skip merging an all-default message. Any
      // other instance is copied via mergeFrom.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builds a Builder attached to the given parent, which the base constructor receives.
     */
    @Override
    public Builder newBuilderForType(
        t.c_2 parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     * 错误详细信息
     * </pre>
     *
     * Protobuf type {@code com.solrotra.sdk.gm.track.protobuf.EventError}
     */
    public static final class Builder extends
        t.b_2<
          Builder> implements
        EventErrorOrBuilder {
      public static final c.b.c.j.b_2
          getDescriptor() {
        return ErrorTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_descriptor;
      }

      @Override
      public t.f
          internalGetFieldAccessorTable() {
        return ErrorTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_fieldAccessorTable
            .e(
                EventError.class, Builder.class);
      }

      /**
       * Unattached builder used by newBuilder and toBuilder. Its fields start at the defaults
       * declared further down, the same values the no-arg EventError constructor sets.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          t.c_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (t.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to its default and drops any nested CommonInfo builder. A cleared
       * builder therefore builds a message equal to the default instance.
       */
      @Override
      public Builder clear() {
        super.clear();
        if (commonInfoBuilder_ == null) {
          commonInfo_ = null;
        } else {
          commonInfo_ = null;
          commonInfoBuilder_ = null;
        }
        sceneId_ = "";

        scene_ = "";

        subSceneId_ = "";

        subScene_ = "";

        errType_ = "";

        errMessage_ = "";

        errTrace_ = "";

        alarmLevel_ = 0;

        errTag_ = "";

        errCode_ = 0;

        return this;
      }

      @Override
      public c.b.c.j.b_2
          getDescriptorForType() {
        return ErrorTrace.internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_descriptor;
      }

      @Override
      public EventError getDefaultInstanceForType() {
        return EventError.getDefaultInstance();
      }

      /**
       * Adds the initialization check on top of buildPartial. EventError.isInitialized always
       * returns true, so the exception branch is never taken for this message.
       */
      @Override
      public EventError build() {
        EventError result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each field into a fresh EventError. String fields are copied in whatever form they
       * hold, String or Bytes, and the message converts them lazily later. CommonInfo comes from
       * b() of the nested builder when one exists; otherwise it is the plain field, where null
       * means absent.
       */
      @Override
      public EventError buildPartial() {
        EventError result = new EventError(this);
        if (commonInfoBuilder_ == null) {
          result.commonInfo_ = commonInfo_;
        } else {
          result.commonInfo_ = commonInfoBuilder_.b();
        }
        result.sceneId_ = sceneId_;
        result.scene_ = scene_;
        result.subSceneId_ = subSceneId_;
        result.subScene_ = subScene_;
        result.errType_ = errType_;
        result.errMessage_ = errMessage_;
        result.errTrace_ = errTrace_;
        result.alarmLevel_ = alarmLevel_;
        result.errTag_ = errTag_;
        result.errCode_ = errCode_;
        onBuilt();
        return result;
      }

      /**
       * These overrides only call the base versions and return the result typed as Builder, so
       * chained calls keep the concrete type.
       */
      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          c.b.c.j.g field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          c.b.c.j.g field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          c.b.c.j.k oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          c.b.c.j.g field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          c.b.c.j.g field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * Uses the typed overload when the argument is an EventError. Other messages go through the
       * generic merge of the base class.
       */
      @Override
      public Builder mergeFrom(c.b.c.d0 other) {
        if (other instanceof EventError) {
          return mergeFrom((EventError)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Non-empty strings and nonzero numbers from other overwrite this builder's fields,
       * CommonInfo is merged into what is present, and default values in other are ignored. For
       * example, a builder holding errCode 5 merged with a message whose code is 0 keeps 5, so the
       * clear methods are the way to reset a field.
       */
      public Builder mergeFrom(EventError other) {
        // The default instance has nothing non-default to copy, so it returns at once.
        if (other == EventError.getDefaultInstance()) return this;
        if (other.hasCommonInfo()) {
          mergeCommonInfo(other.getCommonInfo());
        }
        if (!other.getSceneId().isEmpty()) {
          // The isEmpty test went through getSceneId, which leaves other's field holding a String,
          // so that String is what gets copied here.
          sceneId_ = other.sceneId_;
          onChanged();
        }
        if (!other.getScene().isEmpty()) {
          scene_ = other.scene_;
          onChanged();
        }
        if (!other.getSubSceneId().isEmpty()) {
          subSceneId_ = other.subSceneId_;
          onChanged();
        }
        if (!other.getSubScene().isEmpty()) {
          subScene_ = other.subScene_;
          onChanged();
        }
        if (!other.getErrType().isEmpty()) {
          errType_ = other.errType_;
          onChanged();
        }
        if (!other.getErrMessage().isEmpty()) {
          errMessage_ = other.errMessage_;
          onChanged();
        }
        if (!other.getErrTrace().isEmpty()) {
          errTrace_ = other.errTrace_;
          onChanged();
        }
        // Reads other.alarmLevel_ directly so that an unrecognized number is copied too.
        // setAlarmLevel with UNRECOGNIZED would throw instead.
        if (other.alarmLevel_ != 0) {
          setAlarmLevelValue(other.getAlarmLevelValue());
        }
        if (!other.getErrTag().isEmpty()) {
          errTag_ = other.errTag_;
          onChanged();
        }
        if (other.getErrCode() != 0) {
          setErrCode(other.getErrCode());
        }
        onChanged();
        return this;
      }

      /**
       * Nothing to check, matching EventError.isInitialized.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a partial message and merges it. On a parse error, the partial message is taken
       * from the exception via a(), and the finally block still merges it while the exception from
       * l() propagates. The builder thus keeps every field read before the failure.
       */
      @Override
      public Builder mergeFrom(
          c.b.c.g input,
          c.b.c.p extensionRegistry)
          throws IOException {
        EventError parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (v e) {
          parsedMessage = (EventError) e.a();
          throw e.l();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * The nested field lives in exactly one place: commonInfo_ until a nested builder is
       * requested, then commonInfoBuilder_ alone. getCommonInfoFieldBuilder nulls commonInfo_ at
       * that switch, and every CommonInfo method branches on which holder is active.
       */
      private CommonTrace.CommonInfo commonInfo_ = null;
      private c.b.c.n0<
          CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> commonInfoBuilder_;
      /**
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      public boolean hasCommonInfo() {
        // Either holder counts as present. Once a nested builder exists, the field reports present
        // even if nothing was set in it.
        return commonInfoBuilder_ != null || commonInfo_ != null;
      }
      /**
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      public CommonTrace.CommonInfo getCommonInfo() {
        // With a nested builder active, the value comes from its f(). Otherwise it is the plain
        // field or, when that is null, the default instance.
        if (commonInfoBuilder_ == null) {
          return commonInfo_ == null ? CommonTrace.CommonInfo.getDefaultInstance() : commonInfo_;
        } else {
          return commonInfoBuilder_.f();
        }
      }
      /**
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      public Builder setCommonInfo(CommonTrace.CommonInfo value) {
        // With no nested builder, null is refused here with NullPointerException. Otherwise the
        // value is handed to the nested builder's j().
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
      /**
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      public Builder setCommonInfo(
          CommonTrace.CommonInfo.Builder builderForValue) {
        // Stores builderForValue.build() rather than the builder itself, into whichever holder is
        // active.
        if (commonInfoBuilder_ == null) {
          commonInfo_ = builderForValue.build();
          onChanged();
        } else {
          commonInfoBuilder_.j(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      public Builder mergeCommonInfo(CommonTrace.CommonInfo value) {
        // If a value is already present, it becomes the base, and value is merged onto a copy of
        // it through CommonInfo's builder. If absent, value is adopted as is. With a nested
        // builder active, the merge goes to h(value).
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
      /**
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      public Builder clearCommonInfo() {
        // Both branches null the plain field. With a nested builder active, that builder is
        // dropped as well, so hasCommonInfo turns false.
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
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      public CommonTrace.CommonInfo.Builder getCommonInfoBuilder() {
        
        // Creates the nested builder if needed and returns the editable CommonInfo builder from
        // e(). After this call, hasCommonInfo reports true even if the returned builder is never
        // touched.
        onChanged();
        return getCommonInfoFieldBuilder().e();
      }
      /**
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      public CommonTrace.CommonInfoOrBuilder getCommonInfoOrBuilder() {
        // Reads through g() when a nested builder is active, so the caller sees its current
        // contents without a build. Otherwise it falls back the same way getCommonInfo does.
        if (commonInfoBuilder_ != null) {
          return commonInfoBuilder_.g();
        } else {
          return commonInfo_ == null ?
              CommonTrace.CommonInfo.getDefaultInstance() : commonInfo_;
        }
      }
      /**
       * <pre>
       * 公共字段
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.CommonInfo CommonInfo = 1;</code>
       */
      private c.b.c.n0<
          CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder> 
          getCommonInfoFieldBuilder() {
        // Lazily creates the nested holder, seeded with getCommonInfo() (the default instance when
        // absent), getParentForChildren() and isClean(). It then nulls commonInfo_ so the value is
        // not kept in two places.
        if (commonInfoBuilder_ == null) {
          commonInfoBuilder_ = new c.b.c.n0<
              CommonTrace.CommonInfo, CommonTrace.CommonInfo.Builder, CommonTrace.CommonInfoOrBuilder>(
                  getCommonInfo(),
                  getParentForChildren(),
                  isClean());
          commonInfo_ = null;
        }
        return commonInfoBuilder_;
      }

      /**
       * Builder-side storage for field 2, using the same String/Bytes swap as EventError but
       * without volatile.
       */
      private Object sceneId_ = "";
      /**
       * <pre>
       * 场景id
       * </pre>
       *
       * <code>string SceneId = 2;</code>
       */
      public String getSceneId() {
        // Tests for the Bytes form first. Either way, the field holds a String after the call.
        Object ref = sceneId_;
        if (!(ref instanceof String)) {
          c.b.c.f bs =
              (c.b.c.f) ref;
          String s = bs.P();
          sceneId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 场景id
       * </pre>
       *
       * <code>string SceneId = 2;</code>
       */
      public c.b.c.f
          getSceneIdBytes() {
        // Converts a String once through w(...) and keeps the Bytes form afterwards.
        Object ref = sceneId_;
        if (ref instanceof String) {
          c.b.c.f b = 
              c.b.c.f.w(
                  (String) ref);
          sceneId_ = b;
          return b;
        } else {
          return (c.b.c.f) ref;
        }
      }
      /**
       * <pre>
       * 场景id
       * </pre>
       *
       * <code>string SceneId = 2;</code>
       */
      public Builder setSceneId(
          String value) {
        // Null is refused with NullPointerException. An empty string is accepted and has the same
        // effect as clearing, because empty strings are never serialized.
        if (value == null) {
    throw new NullPointerException();
  }
  
        sceneId_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 场景id
       * </pre>
       *
       * <code>string SceneId = 2;</code>
       */
      public Builder clearSceneId() {
        
        // Resets from the default instance, whose field is the empty string set by its no-arg
        // constructor.
        sceneId_ = EventError.getDefaultInstance().getSceneId();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 场景id
       * </pre>
       *
       * <code>string SceneId = 2;</code>
       */
      public Builder setSceneIdBytes(
          c.b.c.f value) {
        // Bytes input is checked by checkByteStringIsUtf8 before it is stored, so input that fails
        // that check is rejected here and never reaches the field.
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        sceneId_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder storage for field 3. Its getters, setters and clear work as for sceneId_.
       */
      private Object scene_ = "";
      /**
       * <pre>
       * 场景名
       * </pre>
       *
       * <code>string Scene = 3;</code>
       */
      public String getScene() {
        Object ref = scene_;
        if (!(ref instanceof String)) {
          c.b.c.f bs =
              (c.b.c.f) ref;
          String s = bs.P();
          scene_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 场景名
       * </pre>
       *
       * <code>string Scene = 3;</code>
       */
      public c.b.c.f
          getSceneBytes() {
        Object ref = scene_;
        if (ref instanceof String) {
          c.b.c.f b = 
              c.b.c.f.w(
                  (String) ref);
          scene_ = b;
          return b;
        } else {
          return (c.b.c.f) ref;
        }
      }
      /**
       * <pre>
       * 场景名
       * </pre>
       *
       * <code>string Scene = 3;</code>
       */
      public Builder setScene(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        scene_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 场景名
       * </pre>
       *
       * <code>string Scene = 3;</code>
       */
      public Builder clearScene() {
        
        scene_ = EventError.getDefaultInstance().getScene();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 场景名
       * </pre>
       *
       * <code>string Scene = 3;</code>
       */
      public Builder setSceneBytes(
          c.b.c.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        scene_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder storage for field 4. Its getters, setters and clear work as for sceneId_.
       */
      private Object subSceneId_ = "";
      /**
       * <pre>
       * 子场景id
       * </pre>
       *
       * <code>string SubSceneId = 4;</code>
       */
      public String getSubSceneId() {
        Object ref = subSceneId_;
        if (!(ref instanceof String)) {
          c.b.c.f bs =
              (c.b.c.f) ref;
          String s = bs.P();
          subSceneId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 子场景id
       * </pre>
       *
       * <code>string SubSceneId = 4;</code>
       */
      public c.b.c.f
          getSubSceneIdBytes() {
        Object ref = subSceneId_;
        if (ref instanceof String) {
          c.b.c.f b = 
              c.b.c.f.w(
                  (String) ref);
          subSceneId_ = b;
          return b;
        } else {
          return (c.b.c.f) ref;
        }
      }
      /**
       * <pre>
       * 子场景id
       * </pre>
       *
       * <code>string SubSceneId = 4;</code>
       */
      public Builder setSubSceneId(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        subSceneId_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 子场景id
       * </pre>
       *
       * <code>string SubSceneId = 4;</code>
       */
      public Builder clearSubSceneId() {
        
        subSceneId_ = EventError.getDefaultInstance().getSubSceneId();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 子场景id
       * </pre>
       *
       * <code>string SubSceneId = 4;</code>
       */
      public Builder setSubSceneIdBytes(
          c.b.c.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        subSceneId_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder storage for field 5. Its getters, setters and clear work as for sceneId_.
       */
      private Object subScene_ = "";
      /**
       * <pre>
       * 子场景名
       * </pre>
       *
       * <code>string SubScene = 5;</code>
       */
      public String getSubScene() {
        Object ref = subScene_;
        if (!(ref instanceof String)) {
          c.b.c.f bs =
              (c.b.c.f) ref;
          String s = bs.P();
          subScene_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 子场景名
       * </pre>
       *
       * <code>string SubScene = 5;</code>
       */
      public c.b.c.f
          getSubSceneBytes() {
        Object ref = subScene_;
        if (ref instanceof String) {
          c.b.c.f b = 
              c.b.c.f.w(
                  (String) ref);
          subScene_ = b;
          return b;
        } else {
          return (c.b.c.f) ref;
        }
      }
      /**
       * <pre>
       * 子场景名
       * </pre>
       *
       * <code>string SubScene = 5;</code>
       */
      public Builder setSubScene(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        subScene_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 子场景名
       * </pre>
       *
       * <code>string SubScene = 5;</code>
       */
      public Builder clearSubScene() {
        
        subScene_ = EventError.getDefaultInstance().getSubScene();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 子场景名
       * </pre>
       *
       * <code>string SubScene = 5;</code>
       */
      public Builder setSubSceneBytes(
          c.b.c.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        subScene_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder storage for field 6. Its getters, setters and clear work as for sceneId_.
       */
      private Object errType_ = "";
      /**
       * <pre>
       * 错误类型
       * </pre>
       *
       * <code>string ErrType = 6;</code>
       */
      public String getErrType() {
        Object ref = errType_;
        if (!(ref instanceof String)) {
          c.b.c.f bs =
              (c.b.c.f) ref;
          String s = bs.P();
          errType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 错误类型
       * </pre>
       *
       * <code>string ErrType = 6;</code>
       */
      public c.b.c.f
          getErrTypeBytes() {
        Object ref = errType_;
        if (ref instanceof String) {
          c.b.c.f b = 
              c.b.c.f.w(
                  (String) ref);
          errType_ = b;
          return b;
        } else {
          return (c.b.c.f) ref;
        }
      }
      /**
       * <pre>
       * 错误类型
       * </pre>
       *
       * <code>string ErrType = 6;</code>
       */
      public Builder setErrType(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        errType_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 错误类型
       * </pre>
       *
       * <code>string ErrType = 6;</code>
       */
      public Builder clearErrType() {
        
        errType_ = EventError.getDefaultInstance().getErrType();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 错误类型
       * </pre>
       *
       * <code>string ErrType = 6;</code>
       */
      public Builder setErrTypeBytes(
          c.b.c.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        errType_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder storage for field 7. Its getters, setters and clear work as for sceneId_.
       */
      private Object errMessage_ = "";
      /**
       * <pre>
       * 错误消息
       * </pre>
       *
       * <code>string ErrMessage = 7;</code>
       */
      public String getErrMessage() {
        Object ref = errMessage_;
        if (!(ref instanceof String)) {
          c.b.c.f bs =
              (c.b.c.f) ref;
          String s = bs.P();
          errMessage_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 错误消息
       * </pre>
       *
       * <code>string ErrMessage = 7;</code>
       */
      public c.b.c.f
          getErrMessageBytes() {
        Object ref = errMessage_;
        if (ref instanceof String) {
          c.b.c.f b = 
              c.b.c.f.w(
                  (String) ref);
          errMessage_ = b;
          return b;
        } else {
          return (c.b.c.f) ref;
        }
      }
      /**
       * <pre>
       * 错误消息
       * </pre>
       *
       * <code>string ErrMessage = 7;</code>
       */
      public Builder setErrMessage(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        errMessage_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 错误消息
       * </pre>
       *
       * <code>string ErrMessage = 7;</code>
       */
      public Builder clearErrMessage() {
        
        errMessage_ = EventError.getDefaultInstance().getErrMessage();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 错误消息
       * </pre>
       *
       * <code>string ErrMessage = 7;</code>
       */
      public Builder setErrMessageBytes(
          c.b.c.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        errMessage_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder storage for field 8. Its getters, setters and clear work as for sceneId_.
       */
      private Object errTrace_ = "";
      /**
       * <pre>
       * 错误追踪（错误序列化）
       * </pre>
       *
       * <code>string ErrTrace = 8;</code>
       */
      public String getErrTrace() {
        Object ref = errTrace_;
        if (!(ref instanceof String)) {
          c.b.c.f bs =
              (c.b.c.f) ref;
          String s = bs.P();
          errTrace_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 错误追踪（错误序列化）
       * </pre>
       *
       * <code>string ErrTrace = 8;</code>
       */
      public c.b.c.f
          getErrTraceBytes() {
        Object ref = errTrace_;
        if (ref instanceof String) {
          c.b.c.f b = 
              c.b.c.f.w(
                  (String) ref);
          errTrace_ = b;
          return b;
        } else {
          return (c.b.c.f) ref;
        }
      }
      /**
       * <pre>
       * 错误追踪（错误序列化）
       * </pre>
       *
       * <code>string ErrTrace = 8;</code>
       */
      public Builder setErrTrace(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        errTrace_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 错误追踪（错误序列化）
       * </pre>
       *
       * <code>string ErrTrace = 8;</code>
       */
      public Builder clearErrTrace() {
        
        errTrace_ = EventError.getDefaultInstance().getErrTrace();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 错误追踪（错误序列化）
       * </pre>
       *
       * <code>string ErrTrace = 8;</code>
       */
      public Builder setErrTraceBytes(
          c.b.c.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        errTrace_ = value;
        onChanged();
        return this;
      }

      /**
       * Raw enum number, starting at 0, which is ErrNoAlarm.
       */
      private int alarmLevel_ = 0;
      /**
       * <pre>
       * 告警级别
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
       */
      @Override public int getAlarmLevelValue() {
        return alarmLevel_;
      }
      /**
       * <pre>
       * 告警级别
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
       */
      public Builder setAlarmLevelValue(int value) {
        // Accepts any int without checking it against alarmType. For example, 42 is stored and
        // later written, and getAlarmLevel would then report UNRECOGNIZED.
        alarmLevel_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 告警级别
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
       */
      @Override
      public alarmType getAlarmLevel() {
        // Maps through forNumber the same way as the message getter, so an unknown raw number
        // reads as UNRECOGNIZED.
        alarmType result = alarmType.valueOf(alarmLevel_);
        return result == null ? alarmType.UNRECOGNIZED : result;
      }
      /**
       * <pre>
       * 告警级别
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
       */
      public Builder setAlarmLevel(alarmType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        
        // getNumber throws IllegalArgumentException for UNRECOGNIZED, so that constant cannot be
        // set here. Raw numbers go through setAlarmLevelValue instead.
        alarmLevel_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 告警级别
       * </pre>
       *
       * <code>.com.solrotra.sdk.gm.track.protobuf.alarmType AlarmLevel = 9;</code>
       */
      public Builder clearAlarmLevel() {
        
        // 0 is ErrNoAlarm, the value writeTo omits.
        alarmLevel_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder storage for field 10. Its getters, setters and clear work as for sceneId_.
       */
      private Object errTag_ = "";
      /**
       * <pre>
       * 告警标签
       * </pre>
       *
       * <code>string ErrTag = 10;</code>
       */
      public String getErrTag() {
        Object ref = errTag_;
        if (!(ref instanceof String)) {
          c.b.c.f bs =
              (c.b.c.f) ref;
          String s = bs.P();
          errTag_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 告警标签
       * </pre>
       *
       * <code>string ErrTag = 10;</code>
       */
      public c.b.c.f
          getErrTagBytes() {
        Object ref = errTag_;
        if (ref instanceof String) {
          c.b.c.f b = 
              c.b.c.f.w(
                  (String) ref);
          errTag_ = b;
          return b;
        } else {
          return (c.b.c.f) ref;
        }
      }
      /**
       * <pre>
       * 告警标签
       * </pre>
       *
       * <code>string ErrTag = 10;</code>
       */
      public Builder setErrTag(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        errTag_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 告警标签
       * </pre>
       *
       * <code>string ErrTag = 10;</code>
       */
      public Builder clearErrTag() {
        
        errTag_ = EventError.getDefaultInstance().getErrTag();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 告警标签
       * </pre>
       *
       * <code>string ErrTag = 10;</code>
       */
      public Builder setErrTagBytes(
          c.b.c.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        errTag_ = value;
        onChanged();
        return this;
      }

      /**
       * Without an initializer the int starts at 0, which is the uint32 default and is omitted on
       * write.
       */
      private int errCode_ ;
      /**
       * <pre>
       * 错误代码
       * </pre>
       *
       * <code>uint32 ErrCode = 11;</code>
       */
      @Override
      public int getErrCode() {
        return errCode_;
      }
      /**
       * <pre>
       * 错误代码
       * </pre>
       *
       * <code>uint32 ErrCode = 11;</code>
       */
      public Builder setErrCode(int value) {
        
        // Any int is accepted. A negative value is nonzero, so it is kept and serialized.
        errCode_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 错误代码
       * </pre>
       *
       * <code>uint32 ErrCode = 11;</code>
       */
      public Builder clearErrCode() {
        
        // Zero restores the default, so writeTo skips field 11 again.
        errCode_ = 0;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final t0 unknownFields) {
        return this;
      }

      @Override
      public final Builder mergeUnknownFields(
          final t0 unknownFields) {
        return this;
      }

    }

    /**
     * Shared all-default instance, built by the no-arg constructor when the class is initialized.
     * toBuilder and mergeFrom compare against it by identity.
     */
    private static final EventError DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EventError();
    }

    public static EventError getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parse path ends here: parsePartialFrom runs the parsing constructor, so each call
     * returns a new instance.
     */
    private static final j0<EventError>
        PARSER = new c.b.c.c_2<EventError>() {
      @Override
      public EventError parsePartialFrom(
          c.b.c.g input,
          c.b.c.p extensionRegistry)
          throws v {
        return new EventError(input, extensionRegistry);
      }
    };

    public static j0<EventError> parser() {
      return PARSER;
    }

    @Override
    public j0<EventError> getParserForType() {
      return PARSER;
    }

    @Override
    public EventError getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Set once in the static block below. EventError and Builder read it for their descriptor and
   * accessor-table lookups.
   */
  private static final c.b.c.j.b_2
    internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_descriptor;
  private static final 
    t.f internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_fieldAccessorTable;

  public static c.b.c.j.h
      getDescriptor() {
    return descriptor;
  }
  private static  c.b.c.j.h
      descriptor;
  static {
    String[] descriptorData = {
      "",
      ""
    };
    // The callback stores the root it receives into descriptor. The lines after the o(...) call
    // read getDescriptor(), so they depend on that callback having run during that call.
    c.b.c.j.h.a assigner =
        new c.b.c.j.h.a() {
          @Override
          public n assignDescriptors(
              c.b.c.j.h root) {
            descriptor = root;
            return null;
          }
        };
    // CommonTrace's descriptor is passed in the dependency array alongside the descriptor data and
    // the callback.
    c.b.c.j.h
      .o(descriptorData,
        new c.b.c.j.h[] {
          CommonTrace.getDescriptor(),
        }, assigner);
    // The EventError descriptor is taken from fixed position 0 of j(), and alarmType reads its own
    // descriptor from position 0 of i().
    internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_descriptor =
      getDescriptor().j().get(0);
    // Field names are listed in field-number order 1 through 11. They line up with the get and set
    // method names of both classes.
    internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_fieldAccessorTable = new
      t.f(
        internal_static_com_solrotra_sdk_gm_track_protobuf_EventError_descriptor,
        new String[] { "CommonInfo", "SceneId", "Scene", "SubSceneId", "SubScene", "ErrType", "ErrMessage", "ErrTrace", "AlarmLevel", "ErrTag", "ErrCode", });
    CommonTrace.getDescriptor();
  }

  /**
   * <pre>
   *告警类型
   * </pre>
   *
   * Protobuf enum {@code com.solrotra.sdk.gm.track.protobuf.alarmType}
   */
  public enum alarmType
      implements u.a {
    /**
     * <pre>
     *未发生错误，不用告警
     * </pre>
     *
     * <code>ErrNoAlarm = 0;</code>
     */
    ErrNoAlarm(0),
    /**
     * <pre>
     *比率告警
     * </pre>
     *
     * <code>ErrAlarmRatio = 1;</code>
     */
    ErrAlarmRatio(1),
    /**
     * <code>ErrAlarmCompare = 2;</code>
     */
    ErrAlarmCompare(2),
    /**
     * <pre>
     *邮件告警
     * </pre>
     *
     * <code>ErrAlarmEmail = 3;</code>
     */
    ErrAlarmEmail(3),
    /**
     * <pre>
     *短信告警
     * </pre>
     *
     * <code>ErrAlarmSms = 4;</code>
     */
    ErrAlarmSms(4),
    /**
     * <pre>
     *电话告警
     * </pre>
     *
     * <code>ErrAlarmPhone = 5;</code>
     */
    ErrAlarmPhone(5),
    /**
     * Stands for any number outside 0 to 5. It carries -1, getNumber refuses to return it, and it
     * is declared last after the six real constants.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     *未发生错误，不用告警
     * </pre>
     *
     * <code>ErrNoAlarm = 0;</code>
     */
    public static final int ErrNoAlarm_VALUE = 0;
    /**
     * <pre>
     *比率告警
     * </pre>
     *
     * <code>ErrAlarmRatio = 1;</code>
     */
    public static final int ErrAlarmRatio_VALUE = 1;
    /**
     * <code>ErrAlarmCompare = 2;</code>
     */
    public static final int ErrAlarmCompare_VALUE = 2;
    /**
     * <pre>
     *邮件告警
     * </pre>
     *
     * <code>ErrAlarmEmail = 3;</code>
     */
    public static final int ErrAlarmEmail_VALUE = 3;
    /**
     * <pre>
     *短信告警
     * </pre>
     *
     * <code>ErrAlarmSms = 4;</code>
     */
    public static final int ErrAlarmSms_VALUE = 4;
    /**
     * <pre>
     *电话告警
     * </pre>
     *
     * <code>ErrAlarmPhone = 5;</code>
     */
    public static final int ErrAlarmPhone_VALUE = 5;


    /**
     * Throws for UNRECOGNIZED, so its -1 placeholder cannot be written as if it were a real
     * number.
     */
    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static alarmType valueOf(int value) {
      // Plain alias of forNumber, with the same null result for unknown numbers.
      return forNumber(value);
    }

    /**
     * Maps 0 to 5 to their constants and returns null for anything else, including -1. The message
     * getters turn that null into UNRECOGNIZED.
     */
    public static alarmType forNumber(int value) {
      switch (value) {
        case 0: return ErrNoAlarm;
        case 1: return ErrAlarmRatio;
        case 2: return ErrAlarmCompare;
        case 3: return ErrAlarmEmail;
        case 4: return ErrAlarmSms;
        case 5: return ErrAlarmPhone;
        default: return null;
      }
    }

    public static u.b_2<alarmType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Value map handed out by internalGetValueMap. It resolves numbers through forNumber, so it
     * returns null for unknown ones.
     */
    private static final u.b_2<
        alarmType> internalValueMap =
          new u.b_2<alarmType>() {
            public alarmType findValueByNumber(int number) {
              return alarmType.forNumber(number);
            }
          };

    public final c.b.c.j.f
        getValueDescriptor() {
      // Uses ordinal() as the index into the descriptor's value list, so the constants must stay
      // declared in the same order as that list.
      return getDescriptor().j().get(ordinal());
    }
    public final c.b.c.j.e_2
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final c.b.c.j.e_2
        getDescriptor() {
      // The enum's descriptor is taken from fixed position 0 of i() on the file descriptor.
      return ErrorTrace.getDescriptor().i().get(0);
    }

    /**
     * values() returns a new array on every call, so it is built once here for valueOf(desc).
     */
    private static final alarmType[] VALUES = values();

    /**
     * Rejects a descriptor whose h() is not this enum's descriptor. A g() of -1 maps to
     * UNRECOGNIZED, and any other g() indexes VALUES in declaration order.
     */
    public static alarmType valueOf(
        c.b.c.j.f desc) {
      if (desc.h() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.g() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.g()];
    }

    /**
     * The enum's number, fixed per constant by the constructor; getNumber returns it for every
     * constant except UNRECOGNIZED.
     */
    private final int value;

    alarmType(int value) {
      this.value = value;
    }

  }

}
