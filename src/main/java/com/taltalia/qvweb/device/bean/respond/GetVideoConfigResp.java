/*
 * Maps a device's XML reply describing per-channel video settings onto plain Java objects through
 * Simple XML annotations. A Simple XML Serializer reads the root envelope into this class, then
 * descends through body and content, and content's repeated channel elements become a list of
 * Channel. Each Channel carries up to four stream blocks of the same shape (audioformat, h264plus
 * and videoformat), and VideoFormat nests small value holders down to per-resolution bitrate
 * limits. Every @Root is non-strict and every element except body is optional, so unknown elements
 * are skipped and missing ones leave Java defaults: null for object and boxed fields, 0 or false
 * for primitives. The types only hold data: there is no logic beyond accessors, no shared state
 * and no required call order.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Bound to the root element named envelope; strict = false lets the reader skip any other children
 * or attributes of that element instead of failing on them.
 */
@Root(name = "envelope", strict = false)
public class GetVideoConfigResp {

    /**
     * Unlike every other mapping in this class, this element keeps the default required = true, so
     * a reply without a body element makes the read throw rather than return an object with a null
     * body.
     */
    @Element
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Holds an optional numeric error code alongside the optional content; either, both or neither
     * may be present in a reply.
     */
    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Boxed Integer so that a reply without an error element leaves null, which callers can
         * tell apart from an explicit 0; a primitive int could not make that distinction.
         */
        @Element(name = "error", required = false)
        private Integer error;

        @Element(name = "content", required = false)
        private Content content;

        public Integer getError() {
            return error;
        }

        public void setError(Integer error) {
            this.error = error;
        }

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }
    }

    /**
     * Wrapper whose only mapped child is the repeated channel list.
     */
    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Inline means the channel elements sit directly under content with no wrapping list
         * element; each one becomes a Channel in document order, and because the list is optional
         * a content with no channel children may leave this field null, so callers should check
         * before iterating.
         */
        @ElementList(inline = true, required = false)
        private List<Channel> channel;

        public List<Channel> getChannel() {
            return channel;
        }

        public void setChannel(List<Channel> channel) {
            this.channel = channel;
        }
    }

    /**
     * One channel's settings; any child may be absent, so every object getter here can return null
     * and the numeric getters return 0 when their element is missing.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(name = "id", required = false)
        private String id;
        @Element(name = "name", required = false)
        private String name;
        @Element(name = "videomode", required = false)
        private String videomode;
        @Element(name = "mainstream", required = false)
        private MainStream mainstream;
        @Element(name = "substream", required = false)
        private SubStream substream;
        @Element(name = "thirdstream", required = false)
        private Thirdstream thirdstream;
        @Element(name = "alarmstream", required = false)
        private AlarmStream alarmstream;
        @Element(name = "protocol", required = false)
        private String protocol;
        /**
         * Primitive int: an absent element leaves 0, indistinguishable from an explicit 0, and
         * text that is not a valid integer makes the whole read fail.
         */
        @Element(name = "encode_new", required = false)
        private int encode_new;
        /**
         * Read as a long, so values beyond the int range are accepted; absent means 0.
         */
        @Element(name = "ability", required = false)
        private long ability;
        /**
         * Audio exposes no accessors, so its contents are set only by the serializer's field
         * reflection.
         */
        @Element(name = "audio", required = false)
        private Audio audio;
        /**
         * The field name is capitalised to match the element name exactly, since XML element names
         * are case-sensitive; absent means 0.
         */
        @Element(name = "CompressionSwitchReboot", required = false)
        private long CompressionSwitchReboot;

        public long getAbility() {
            return ability;
        }

        public AlarmStream getAlarmstream() {
            return alarmstream;
        }

        public Audio getAudio() {
            return audio;
        }

        public long getCompressionSwitchReboot() {
            return CompressionSwitchReboot;
        }

        public int getEncode_new() {
            return encode_new;
        }

        public String getId() {
            return id;
        }

        public MainStream getMainstream() {
            return mainstream;
        }

        public String getName() {
            return name;
        }

        public String getProtocol() {
            return protocol;
        }

        public SubStream getSubstream() {
            return substream;
        }

        public Thirdstream getThirdstream() {
            return thirdstream;
        }

        public String getVideomode() {
            return videomode;
        }

        public void setAbility(long ability) {
            this.ability = ability;
        }

        public void setAlarmstream(AlarmStream alarmstream) {
            this.alarmstream = alarmstream;
        }

        public void setAudio(Audio audio) {
            this.audio = audio;
        }

        public void setCompressionSwitchReboot(long CompressionSwitchReboot) {
            this.CompressionSwitchReboot = CompressionSwitchReboot;
        }

        public void setEncode_new(int encode_new) {
            this.encode_new = encode_new;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMainstream(MainStream mainstream) {
            this.mainstream = mainstream;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setSubstream(SubStream substream) {
            this.substream = substream;
        }

        public void setThirdstream(Thirdstream thirdstream) {
            this.thirdstream = thirdstream;
        }

        public void setVideomode(String videomode) {
            this.videomode = videomode;
        }
    }

    /**
     * Redeclares the three fields with mapping annotations and overrides every Stream accessor, so
     * code holding a plain Stream reference reads and writes these mapped fields rather than the
     * unannotated base ones.
     */
    @Root(name = "mainstream", strict = false)
    public static class MainStream extends Stream {

        @Element(name = "audioformat", required = false)
        private AudioFormat audioformat;
        @Element(name = "h264plus", required = false)
        private H264plus h264plus;
        @Element(name = "videoformat", required = false)
        private VideoFormat videoformat;

        @Override
        public AudioFormat getAudioformat() {
            return audioformat;
        }

        @Override
        public H264plus getH264plus() {
            return h264plus;
        }

        @Override
        public VideoFormat getVideoformat() {
            return videoformat;
        }

        @Override
        public void setAudioformat(AudioFormat audioformat) {
            this.audioformat = audioformat;
        }

        @Override
        public void setH264plus(H264plus h264plus) {
            this.h264plus = h264plus;
        }

        @Override
        public void setVideoformat(VideoFormat videoformat) {
            this.videoformat = videoformat;
        }
    }

    /**
     * Same shape and overriding pattern as MainStream, bound to the substream element.
     */
    @Root(name = "substream", strict = false)
    public static class SubStream extends Stream {

        @Element(name = "audioformat", required = false)
        private AudioFormat audioformat;
        @Element(name = "h264plus", required = false)
        private H264plus h264plus;
        @Element(name = "videoformat", required = false)
        private VideoFormat videoformat;

        @Override
        public AudioFormat getAudioformat() {
            return audioformat;
        }

        @Override
        public H264plus getH264plus() {
            return h264plus;
        }

        @Override
        public VideoFormat getVideoformat() {
            return videoformat;
        }

        @Override
        public void setAudioformat(AudioFormat audioformat) {
            this.audioformat = audioformat;
        }

        @Override
        public void setH264plus(H264plus h264plus) {
            this.h264plus = h264plus;
        }

        @Override
        public void setVideoformat(VideoFormat videoformat) {
            this.videoformat = videoformat;
        }
    }

    /**
     * Same shape and overriding pattern as MainStream, bound to the thirdstream element.
     */
    @Root(name = "thirdstream", strict = false)
    public static class Thirdstream extends Stream {

        @Element(name = "audioformat", required = false)
        private AudioFormat audioformat;
        @Element(name = "h264plus", required = false)
        private H264plus h264plus;
        @Element(name = "videoformat", required = false)
        private VideoFormat videoformat;

        @Override
        public AudioFormat getAudioformat() {
            return audioformat;
        }

        @Override
        public H264plus getH264plus() {
            return h264plus;
        }

        @Override
        public VideoFormat getVideoformat() {
            return videoformat;
        }

        @Override
        public void setAudioformat(AudioFormat audioformat) {
            this.audioformat = audioformat;
        }

        @Override
        public void setH264plus(H264plus h264plus) {
            this.h264plus = h264plus;
        }

        @Override
        public void setVideoformat(VideoFormat videoformat) {
            this.videoformat = videoformat;
        }
    }

    /**
     * Same shape and overriding pattern as MainStream, bound to the alarmstream element.
     */
    @Root(name = "alarmstream", strict = false)
    public static class AlarmStream extends Stream {

        @Element(name = "audioformat", required = false)
        private AudioFormat audioformat;
        @Element(name = "h264plus", required = false)
        private H264plus h264plus;
        @Element(name = "videoformat", required = false)
        private VideoFormat videoformat;

        @Override
        public AudioFormat getAudioformat() {
            return audioformat;
        }

        @Override
        public H264plus getH264plus() {
            return h264plus;
        }

        @Override
        public VideoFormat getVideoformat() {
            return videoformat;
        }

        @Override
        public void setAudioformat(AudioFormat audioformat) {
            this.audioformat = audioformat;
        }

        @Override
        public void setH264plus(H264plus h264plus) {
            this.h264plus = h264plus;
        }

        @Override
        public void setVideoformat(VideoFormat videoformat) {
            this.videoformat = videoformat;
        }
    }

    // Common accessors for the stream types; each subclass keeps its own mapped fields.
    public static class Stream {
        /**
         * These base fields carry no annotations, so deserialization never fills them; since all
         * four subclasses override every accessor, they are used only by a Stream instance built
         * directly in code.
         */
        private AudioFormat audioformat;
        private H264plus h264plus;
        private VideoFormat videoformat;

        public AudioFormat getAudioformat() {
            return audioformat;
        }

        public H264plus getH264plus() {
            return h264plus;
        }

        public VideoFormat getVideoformat() {
            return videoformat;
        }

        public void setAudioformat(AudioFormat audioformat) {
            this.audioformat = audioformat;
        }

        public void setH264plus(H264plus h264plus) {
            this.h264plus = h264plus;
        }

        public void setVideoformat(VideoFormat videoformat) {
            this.videoformat = videoformat;
        }
    }

    /**
     * Generic holder for a single value of type T; it has no mapping annotations, so it is filled
     * only by code calling setStream, never by reading XML.
     */
    public static class BaseConfigRespStream<T> {
        private T stream;

        public T getStream() {
            return stream;
        }

        public void setStream(T stream) {
            this.stream = stream;
        }
    }

    @Root(name = "audioformat", strict = false)
    public static class AudioFormat {

        /**
         * Primitive boolean, so a missing enabled element reads as false, the same as an explicit
         * false.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Root(name = "h264plus", strict = false)
    public static class H264plus {

        /**
         * Boxed Boolean, so a missing enabled element leaves null; using isEnabled() directly in
         * an if condition auto-unboxes and throws NullPointerException in that case.
         */
        @Element(name = "enabled", required = false)
        private Boolean enabled;

        public Boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Groups the video encoder settings of one stream; each setting is its own nested element
     * type, and any of them may be absent and left null.
     */
    @Root(name = "videoformat", strict = false)
    public static class VideoFormat {

        @Element(name = "bitrate", required = false)
        private Bitrate bitrate;
        @Element(name = "bitratecontrol", required = false)
        private BitrateControl bitratecontrol;
        @Element(name = "compression", required = false)
        private Compression compression;
        /**
         * Primitive, so a missing enabled element reads as false.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;
        @Element(name = "encodingcomplexity", required = false)
        private EncodingComplexity encodingcomplexity;
        @Element(name = "fps", required = false)
        private Fps fps;
        @Element(name = "gop", required = false)
        private Gop gop;
        @Element(name = "quality", required = false)
        private Quality quality;
        @Element(name = "resolution", required = false)
        private Resolution resolution;
        /**
         * The element name is matched exactly as spelled here.
         */
        @Element(name = "sefdefbitrate", required = false)
        private SefdefBitrate sefdefbitrate;
        /**
         * Primitive, so a missing greyenabled element reads as false.
         */
        @Element(name = "greyenabled", required = false)
        private boolean greyenabled;

        public Bitrate getBitrate() {
            return bitrate;
        }

        public BitrateControl getBitratecontrol() {
            return bitratecontrol;
        }

        public Compression getCompression() {
            return compression;
        }

        public EncodingComplexity getEncodingcomplexity() {
            return encodingcomplexity;
        }

        public Fps getFps() {
            return fps;
        }

        public Gop getGop() {
            return gop;
        }

        public Quality getQuality() {
            return quality;
        }

        public Resolution getResolution() {
            return resolution;
        }

        public SefdefBitrate getSefdefbitrate() {
            return sefdefbitrate;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isGreyenabled() {
            return greyenabled;
        }

        public void setBitrate(Bitrate bitrate) {
            this.bitrate = bitrate;
        }

        public void setBitratecontrol(BitrateControl bitratecontrol) {
            this.bitratecontrol = bitratecontrol;
        }

        public void setCompression(Compression compression) {
            this.compression = compression;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setEncodingcomplexity(EncodingComplexity encodingcomplexity) {
            this.encodingcomplexity = encodingcomplexity;
        }

        public void setFps(Fps fps) {
            this.fps = fps;
        }

        public void setGop(Gop gop) {
            this.gop = gop;
        }

        public void setGreyenabled(boolean greyenabled) {
            this.greyenabled = greyenabled;
        }

        public void setQuality(Quality quality) {
            this.quality = quality;
        }

        public void setResolution(Resolution resolution) {
            this.resolution = resolution;
        }

        public void setSefdefbitrate(SefdefBitrate sefdefbitrate) {
            this.sefdefbitrate = sefdefbitrate;
        }
    }

    @Root(name = "audio", strict = false)
    public static class Audio {

        /**
         * No getter or setter exists for this field, so code outside this class cannot read it
         * through the object.
         */
        @Element(name = "sourceaudio", required = false)
        private Sourceaudio sourceaudio;
    }

    @Root(name = "sourceaudio", strict = false)
    public static class Sourceaudio {

        /**
         * Both value and supported are kept as raw text with no parsing or validation applied.
         */
        @Element(name = "value", required = false)
        private String value;
        @Element(name = "supported", required = false)
        private String supported;
    }

    @Root(name = "bitrate", strict = false)
    public static class Bitrate {

        /**
         * Parsed as an int, so non-numeric text fails the read while a missing element leaves 0;
         * supported stays raw text.
         */
        @Element(name = "value", required = false)
        private int value;
        @Element(name = "supported", required = false)
        private String supported;

        public String getSupported() {
            return supported;
        }

        public int getValue() {
            return value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    @Root(name = "quality", strict = false)
    public static class Quality {

        /**
         * Same int-plus-text pairing as Bitrate: a missing value reads as 0.
         */
        @Element(name = "value", required = false)
        private int value;
        @Element(name = "supported", required = false)
        private String supported;

        public String getSupported() {
            return supported;
        }

        public int getValue() {
            return value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    @Root(name = "bitratecontrol", strict = false)
    public static class BitrateControl {

        /**
         * Unlike Bitrate and Quality, value is kept as text, so no numeric parsing happens and any
         * string is accepted.
         */
        @Element(name = "value", required = false)
        private String value;
        @Element(name = "supported", required = false)
        private String supported;

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "resolution", strict = false)
    public static class Resolution {

        /**
         * Value is text rather than a number, so callers must interpret it themselves.
         */
        @Element(name = "value", required = false)
        private String value;
        @Element(name = "supported", required = false)
        private String supported;

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "fps", strict = false)
    public static class Fps {

        /**
         * value and max are ints and range is raw text; for example, a fps element containing only
         * a value of 25 yields getValue() 25 and getMax() 0, because the missing max keeps the int
         * default.
         */
        @Element(name = "value", required = false)
        private int value;
        @Element(name = "max", required = false)
        private int max;
        @Element(name = "range", required = false)
        private String range;

        public int getMax() {
            return max;
        }

        public String getRange() {
            return range;
        }

        public int getValue() {
            return value;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    @Root(name = "gop", strict = false)
    public static class Gop {

        /**
         * value is an int that defaults to 0 when absent; range stays as raw text, and nothing
         * here checks value against it.
         */
        @Element(name = "value", required = false)
        private int value;
        @Element(name = "range", required = false)
        private String range;

        public String getRange() {
            return range;
        }

        public int getValue() {
            return value;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    @Root(name = "encodingcomplexity", strict = false)
    public static class EncodingComplexity {

        /**
         * Both fields are kept as text and may be null when their elements are missing.
         */
        @Element(name = "value", required = false)
        private String value;
        @Element(name = "supported", required = false)
        private String supported;

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "compression", strict = false)
    public static class Compression {

        /**
         * Both fields are kept as text and may be null when their elements are missing.
         */
        @Element(name = "value", required = false)
        private String value;
        @Element(name = "supported", required = false)
        private String supported;

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "sefdefbitrate", strict = false)
    public static class SefdefBitrate {

        /**
         * The only child is a bitratemode element holding the list of data entries.
         */
        @Element(name = "bitratemode", required = false)
        private BitrateMode bitratemode;

        public BitrateMode getBitratemode() {
            return bitratemode;
        }

        public void setBitratemode(BitrateMode bitratemode) {
            this.bitratemode = bitratemode;
        }
    }

    @Root(name = "bitratemode", strict = false)
    public static class BitrateMode {
        /**
         * Inline list: repeated data elements sit directly inside bitratemode, become Data objects
         * in document order, and the field may be null when none are present.
         */
        @ElementList(inline = true, required = false)
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }
    }

    /**
     * One entry pairing a resolutionid with min and max limits.
     */
    @Root(name = "data", strict = false)
    public static class Data {

        /**
         * All three fields are strings, so min and max are never parsed here; callers that compare
         * them as numbers must convert them and deal with null or malformed text themselves.
         */
        @Element(name = "resolutionid", required = false)
        private String resolutionid;
        @Element(name = "min", required = false)
        private String min;
        @Element(name = "max", required = false)
        private String max;

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public String getResolutionid() {
            return resolutionid;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public void setResolutionid(String resolutionid) {
            this.resolutionid = resolutionid;
        }
    }
}
