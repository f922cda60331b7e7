/*
 * Turns an XML stream into an RSModuleConfig using a pull parser. A version element sets the
 * config's version from its val attribute. Each comp element becomes a ComponentInfo filled from
 * its channel, module, value and desc attributes. The object is built at the comp start tag and
 * passed to RSModuleConfig.addComponent at the matching end tag, so the two events share one local
 * variable across loop iterations. Parser and IO exceptions are thrown to the caller, and no
 * partial result is returned.
 */
package com.solrotra.sdk.oversea.na.core.bootstrap;

import android.util.Xml;

import com.solrotra.sdk.oversea.na.core.ComponentInfo;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class RSConfigParser {
    private final static String VERSION_TAG = "version";
    private final static String COMP_TAG = "comp";

    private final static String VAL_ATTR = "val";
    private final static String MODULE_ATTR = "module";
    private final static String CHANNEL_ATTR = "channel";
    private final static String VALUE_ATTR = "value";
    private final static String DESC_ATTR = "desc";

    /**
     * Steps through parser events until END_DOCUMENT, acting only on start and end tags. It
     * returns an empty config with a null version when no version or comp elements are present.
     */
    public static RSModuleConfig parse(InputStream inputStream) throws XmlPullParserException, IOException {
        RSModuleConfig moduleConfig = new RSModuleConfig();
        // Survives across loop iterations, from a comp start tag to its end tag. A comp with no
        // attributes leaves it unchanged, so its end tag passes whatever it already held: null
        // before any comp has been built, which addComponent skips.
        ComponentInfo componentInfo = null;
        int attributeCount;
        XmlPullParser parser = Xml.newPullParser();
        // The stream is always decoded as UTF-8, whatever encoding the XML declaration names.
        parser.setInput(inputStream, "UTF-8");
        int eventType = parser.getEventType();
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    final String tag = parser.getName();
                    if (VERSION_TAG.equals(tag)) {
                        attributeCount = parser.getAttributeCount();
                        if (attributeCount > 0) {
                            for (int i = 0; i < attributeCount; i++) {
                                // Attribute names are matched case-sensitively. The break keeps
                                // only the first val. If several version elements appear, the last
                                // one read sets the version.
                                if (VAL_ATTR.equals(parser.getAttributeName(i))) {
                                    moduleConfig.setVersion(parser.getAttributeValue(i));
                                    break;
                                }
                            }
                        }
                    } else if (COMP_TAG.equals(tag)) {
                        attributeCount = parser.getAttributeCount();
                        if (attributeCount > 0) {
                            // A new ComponentInfo is made for each comp that has attributes.
                            // Unknown attribute names are ignored, and if a name repeats, its
                            // later value overwrites the earlier one.
                            componentInfo = new ComponentInfo();
                            for (int i = 0; i < attributeCount; i++) {
                                //获取属性的值
                                String value = parser.getAttributeValue(i);
                                if (CHANNEL_ATTR.equals(parser.getAttributeName(i))) {
                                    componentInfo.setChannel(value);
                                } else if (MODULE_ATTR.equals(parser.getAttributeName(i))) {
                                    componentInfo.setModule(value);
                                } else if (VALUE_ATTR.equals(parser.getAttributeName(i))) {
                                    componentInfo.setValue(value);
                                } else if (DESC_ATTR.equals(parser.getAttributeName(i))) {
                                    componentInfo.setDesc(value);
                                }
                            }

                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Adding happens at the end tag, so child elements inside a comp do not affect
                    // what gets stored.
                    if (COMP_TAG.equals(parser.getName())) {
                        moduleConfig.addComponent(componentInfo);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return moduleConfig;
    }
}
