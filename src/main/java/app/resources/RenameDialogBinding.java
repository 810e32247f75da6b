/*
 * One final class serves as a shared holder whose seven untyped fields mean different things
 * depending on which constructor ran, and the kind field records that choice. Some constructors
 * keep inflated dialog, tab or tooltip views. One wires cached Dagger providers, and one holds
 * Bouncy Castle helpers used by writeValue and generateCertificate. The kind 1 layout feeds
 * parseWhisperplayConfig, which turns an XML resource into service descriptors collected in
 * factory. Each instance method casts fields to the types its matching constructor stored, so it
 * works only on an instance built by that constructor.
 */
package app.resources;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import base.AppScope;
import binding.Debouncer;
import binding.ItemBinding;
import compat.ContextCompatHelper;
import config.DescriptorFactory;
import org.bouncycastle.jcajce.util.BCJcaJceHelper;
import data.DataSource;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory;
import logging.DiscoveryLog;
import model.AccessLevel;
import model.Security;
import model.ServiceFlag;
import modules.AppModule;
import modules.ModuleFactory;
import providers.PairFactory;
import remote.control.universal.tv.remotecontrol.R;
import service.auth.ServiceDescriptor;
import state.StateHandle;
import state.StateSource;
import tasks.Deferred;
import tasks.TaskQueue;
import tasks.TaskSettings;
import core.CoroutineUtils;
import spec.ServiceSpec;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import remote.control.universal.tv.remotecontrol.databinding.ContainerTopBarBinding;
import remote.control.universal.tv.remotecontrol.databinding.TabItemBinding;

/**
 * The fields are declared as Object and reused across layouts. For example, holder is a cached
 * Provider for kind 5, a tooltip int[2] for kind 0, a name list for kind 1 and an
 * ExtensionsGenerator for kind 6, so read each field only as the constructor for the current kind
 * assigned it.
 */
public final class RenameDialogBinding {

    /**
     * Set once per constructor. The values seen are 0, 1, 3, 5, 7, 8, 9, 10 and 11, plus whatever
     * int the int constructor receives (4 and 6 are the ones with special handling).
     */
    public final int kind;
    public Object context;
    public Object factory;
    public Object engine;
    public Object listeners;
    public Object certificate;
    public Object services;
    public Object holder;

    /**
     * Dependency order matters. listeners is built from factory and engine, services from
     * listeners, certificate and factory, and holder from services. Each source is wrapped by
     * DoubleCheck.provider before the next one uses it.
     */
    public RenameDialogBinding(AppScope scope) {
        this.kind = 5;
        // For this layout the context field refers to the object itself.
        this.context = this;
        AppModule module = new AppModule(scope);
        this.factory = module;
        // DoubleCheck.provider caches the first get() result, so each source below builds its
        // value at most once for this instance.
        Provider moduleSource = DoubleCheck.provider(new Deferred(module, 16));
        this.engine = moduleSource;
        this.listeners = DoubleCheck.provider(new PairFactory(24, (Provider) this.factory, moduleSource));
        Provider primary = DoubleCheck.provider(new ModuleFactory((Provider) this.factory, 0));
        this.certificate = primary;
        Provider combined = DoubleCheck.provider(new ItemBinding((Provider) this.listeners, primary, (Provider) this.factory, 4, 0));
        this.services = combined;
        this.holder = DoubleCheck.provider(new ModuleFactory(combined, 1));
    }

    /**
     * Fields do not line up with parameter names. From inflate2, cancelTV goes to engine, crossIV
     * to listeners, nameET to certificate, okTV to services, textView2 to holder and the plain
     * view to factory.
     */
    public RenameDialogBinding(FrameLayout context, TextView factory, ImageView engine, EditText listeners, TextView certificate, TextView services, View holder) {
        this.kind = 10;
        this.context = context;
        this.engine = factory;
        this.listeners = engine;
        this.certificate = listeners;
        this.services = certificate;
        this.holder = services;
        this.factory = holder;
    }

    /**
     * Inflates with no parent and without attaching, then looks up each child in order. Because i
     * is set before each lookup, the exception names the first id that is missing. For example, a
     * layout without nameET fails with R.id.nameET even if okTV is also absent. The root view must
     * be a FrameLayout for the cast to succeed.
     */
    public static RenameDialogBinding inflate2(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.rename_dialog, null, false);
        int i = R.id.cancelTV;
        TextView factory = (TextView) CoroutineUtils.findChildView(R.id.cancelTV, root);
        if (factory != null) {
            i = R.id.crossIV;
            ImageView engine = (ImageView) CoroutineUtils.findChildView(R.id.crossIV, root);
            if (engine != null) {
                i = R.id.nameET;
                EditText listeners = (EditText) CoroutineUtils.findChildView(R.id.nameET, root);
                if (listeners != null) {
                    i = R.id.okTV;
                    TextView certificate = (TextView) CoroutineUtils.findChildView(R.id.okTV, root);
                    if (certificate != null) {
                        i = R.id.textView2;
                        TextView services = (TextView) CoroutineUtils.findChildView(R.id.textView2, root);
                        if (services != null) {
                            i = R.id.view;
                            View holder = CoroutineUtils.findChildView(R.id.view, root);
                            if (holder != null) {
                                return new RenameDialogBinding((FrameLayout) root, factory, engine, listeners, certificate, services, holder);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so i holds the id of that view.
        String rid = root.getResources().getResourceName(i);
        throw new NullPointerException(("Missing required view with ID: ").concat(rid));
    }

    /**
     * Kind 3 keeps the four data sources in context, factory, engine and listeners, the settings
     * in certificate and the queue in services.
     */
    public RenameDialogBinding(DataSource factory, DataSource engine, DataSource listeners, DataSource certificate, TaskSettings services, TaskQueue holder) {
        this.kind = 3;
        // Debouncer.create gets 150 and a Deferred bound to this instance, and holder is assigned
        // before the other fields.
        this.holder = Debouncer.create(150, new Deferred(this, 0));
        this.context = factory;
        this.factory = engine;
        this.engine = listeners;
        this.listeners = certificate;
        this.certificate = services;
        this.services = holder;
    }

    /**
     * Copies six values out of the source through its accessors, so later changes to the source
     * are not seen here. Only holder takes the StateHandle.
     */
    public RenameDialogBinding(StateSource source, StateHandle engine) {
        this.kind = 7;
        this.factory = source.factory();
        this.listeners = source.listeners();
        this.certificate = source.certificate();
        this.services = source.services();
        this.engine = source.engine();
        this.context = source.context();
        this.holder = engine;
    }

    /**
     * Prepares state for parseWhisperplayConfig. factory collects the parsed descriptors, context
     * is handed to every ServiceSpec, and holder is a fixed list of four lowercase names compared
     * with the package name after parsing.
     */
    public RenameDialogBinding(Context context, DescriptorFactory factory) {
        this.kind = 1;
        this.factory = new LinkedList();
        this.engine = new LinkedList();
        // Arrays.asList returns a fixed-size list, so entries can be read and replaced but not
        // added or removed.
        this.holder = Arrays.asList("netflix", "hulu", "youtube", "facebook");
        this.context = context;
        this.listeners = factory;
    }

    /**
     * Kind 4 leaves every field null. Kind 6 fills only context, factory, engine and holder. Any
     * other value fills all seven fields from ContextCompatHelper.create().
     */
    public RenameDialogBinding(int i) {
        this.kind = i;
        if (i != 4) {
            if (i != 6) {
                this.context = ContextCompatHelper.create();
                this.factory = ContextCompatHelper.create();
                this.engine = ContextCompatHelper.create();
                this.listeners = ContextCompatHelper.create();
                this.certificate = ContextCompatHelper.create();
                this.services = ContextCompatHelper.create();
                this.holder = ContextCompatHelper.create();
                return;
            } else {
                // Kind 6 layout: factory decodes the DER bytes in generateCertificate, holder
                // gathers extensions for writeValue, and certificate stays null until a caller
                // stores an AlgorithmIdentifier.
                this.context = new BCJcaJceHelper();
                this.factory = new CertificateFactory();
                V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
                // The generator writes the X.509 version field itself: tag 0 holding INTEGER 2 (version 3).
                this.engine = generator;
                this.holder = new ExtensionsGenerator();
                return;
            }
        }

    }


    /**
     * The mapping is shifted here as well: the FrameLayout goes to listeners, the plain View to
     * factory, the inner ConstraintLayout to certificate, the ImageView to services, the
     * RecyclerView to holder and the TextView to engine.
     */
    public RenameDialogBinding(ConstraintLayout context, FrameLayout factory, View engine, ConstraintLayout listeners, ImageView certificate, RecyclerView services, TextView holder) {
        this.kind = 9;
        this.context = context;
        this.listeners = factory;
        this.factory = engine;
        this.certificate = listeners;
        this.services = certificate;
        this.holder = services;
        this.engine = holder;
    }

    /**
     * Builds a tooltip window. factory is the inflated abc_tooltip view, engine is its message
     * TextView, listeners holds the window parameters, certificate is an empty Rect and services
     * and holder are zeroed int[2] arrays.
     */
    public RenameDialogBinding(Context context) {
        this.kind = 0;
        this.listeners = new WindowManager.LayoutParams();
        this.certificate = new Rect();
        this.services = new int[2];
        this.holder = new int[2];
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(androidx.appcompat.R.layout.abc_tooltip, null);
        this.factory = inflate;
        // The cast needs abc_tooltip to contain a TextView with id message.
        this.engine = (TextView) inflate.findViewById(androidx.appcompat.R.id.message);
        ((WindowManager.LayoutParams) this.listeners).setTitle(RenameDialogBinding.class.getSimpleName());
        ((WindowManager.LayoutParams) this.listeners).packageName = ((Context) this.context).getPackageName();
        // Standard WindowManager constants. 1002 is TYPE_APPLICATION_SUB_PANEL, -2 is WRAP_CONTENT
        // for both sizes, -3 is PixelFormat.TRANSLUCENT, and flags 24 is 8 | 16, meaning
        // FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCHABLE.
        Object obj = this.listeners;
        ((WindowManager.LayoutParams) obj).type = 1002;
        ((WindowManager.LayoutParams) obj).width = -2;
        ((WindowManager.LayoutParams) obj).height = -2;
        ((WindowManager.LayoutParams) obj).format = -3;
        ((WindowManager.LayoutParams) obj).windowAnimations = androidx.appcompat.R.style.Animation_AppCompat_Tooltip;
        ((WindowManager.LayoutParams) obj).flags = 24;
    }

    /**
     * Kind 8 stores each argument in the field named like its parameter, with no reordering.
     */
    public RenameDialogBinding(ConstraintLayout context, MaterialCardView factory, TabItemBinding engine, TabItemBinding listeners, TabItemBinding certificate, ContainerTopBarBinding services, ViewPager2 holder) {
        this.kind = 8;
        this.context = context;
        this.factory = factory;
        this.engine = engine;
        this.listeners = listeners;
        this.certificate = certificate;
        this.services = services;
        this.holder = holder;
    }

    /**
     * Kind 11 also keeps parameter names, but the TextView comes last in the argument list and is
     * stored in engine.
     */
    public RenameDialogBinding(ConstraintLayout context, ImageView factory, ImageView listeners, Guideline certificate, EditText services, ImageView holder, TextView engine) {
        this.kind = 11;
        this.context = context;
        this.factory = factory;
        this.listeners = listeners;
        this.certificate = certificate;
        this.services = services;
        this.holder = holder;
        this.engine = engine;
    }

    public final void writeValue(ASN1ObjectIdentifier object, ASN1Encodable format) {
        // Needs the kind 6 layout, where holder is an ExtensionsGenerator.
        ExtensionsGenerator extensions = (ExtensionsGenerator) this.holder;
        // Rebuilds the identifier from its dotted string form, so the stored OID is a new instance
        // holding the same id.
        ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier(object.getId());
        try {
            // Every extension added here is marked critical. Its value is the DER encoding of
            // format, and an encoding IOException is rethrown as IllegalArgumentException.
            extensions.addExtension(oid, true, format.toASN1Primitive().getEncoded("DER"));
        } catch (IOException io) {
            throw new IllegalArgumentException(ContextCompatHelper.describe("error encoding value: ", io));
        }
    }

    /**
     * Assembles the X.509 Certificate SEQUENCE in its fixed order: tbsCertificate,
     * signatureAlgorithm, then the signature as a BIT STRING with 0 unused bits. this.certificate
     * must already hold an AlgorithmIdentifier, because the int constructor leaves it null. The
     * result is whatever the factory decodes from the DER bytes.
     */
    public final X509Certificate generateCertificate(TBSCertificate tbsCertificate, byte[] signatureBytes) throws IOException, java.security.cert.CertificateException {
        ASN1EncodableVector template = new ASN1EncodableVector();
        template.add(tbsCertificate);
        // Throws ClassCastException if certificate holds something other than an
        // AlgorithmIdentifier. The resulting SEQUENCE then has a null element if certificate is
        // still null.
        template.add((AlgorithmIdentifier) this.certificate);
        template.add(new DERBitString(signatureBytes, 0));

        // Requires the kind 6 layout, where factory is the Bouncy Castle CertificateFactory.
        CertificateFactory factory = (CertificateFactory) this.factory;
        DERSequence seq = new DERSequence(template);
        byte[] encoded = seq.getEncoded("DER");
        return (X509Certificate) factory.engineGenerateCertificate(new ByteArrayInputStream(encoded));
    }

    /**
     * Needs the kind 1 layout. The package name is kept in certificate and services restarts as
     * empty text. Each service element adds one entry to the factory list, and each nested loop
     * ends at the first event that is not a start tag. nextText reads an element's text and leaves
     * the parser on that element's end tag, so the following next() reaches the sibling. The
     * parser is closed on every path, including the exception path.
     */
    public final void parseWhisperplayConfig(XmlResourceParser parser, String whisperplayPackageName) {
        String tagName;
        try {
            this.certificate = whisperplayPackageName;
            // One event is consumed before the root start tag is expected. If the event after it
            // is not a start tag named as checked, the method logs and closes the parser without
            // reading anything.
            parser.next();
            this.services = "";

            if (parser.next() == XmlPullParser.START_TAG && parser.getName().equals("whisperplay")) {
                // Loops over the root's children. A services child is read in full, and any other
                // child is skipped below.
                while (parser.next() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("services")) {
                        while (parser.next() == XmlPullParser.START_TAG && parser.getName().equals("service")) {
                            // A fresh ServiceSpec is created for each service element, carrying
                            // this object's context and the package name.
                            List descriptors = (List) this.factory;
                            ServiceSpec spec = new ServiceSpec(1);
                            spec.context = (Context) this.context;
                            spec.packageName = (String) this.certificate;
                            while (parser.next() == XmlPullParser.START_TAG) {
                                tagName = parser.getName();
                                if (tagName.equals("sid")) {
                                    spec.sid = parser.nextText();
                                    continue;
                                }
                                if (tagName.equals("accessLevel")) {
                                    // An unrecognised value makes fromValue return null, which
                                    // only logs a warning. Parsing continues and nothing is added.
                                    AccessLevel level = AccessLevel.fromValue(parser.nextText());
                                    if (level != null) {
                                        ((List) spec.accessLevels).add(level);
                                        continue;
                                    }
                                    DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                    continue;
                                }
                                if (tagName.equals("accessLevels")) {
                                    // Reads every child of accessLevels as a value without
                                    // checking the child tag names.
                                    while (parser.next() == XmlPullParser.START_TAG) {
                                        AccessLevel level = AccessLevel.fromValue(parser.nextText());
                                        if (level != null) {
                                            ((List) spec.accessLevels).add(level);
                                            continue;
                                        }
                                        DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                    }
                                    continue;
                                }
                                if (tagName.equals("security")) {
                                    Security security = Security.fromValue(parser.nextText());
                                    if (security != null) {
                                        ((List) spec.securities).add(security);
                                        continue;
                                    }
                                    DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                    continue;
                                }
                                if (tagName.equals("securities")) {
                                    while (parser.next() == XmlPullParser.START_TAG) {
                                        Security security = Security.fromValue(parser.nextText());
                                        if (security != null) {
                                            ((List) spec.securities).add(security);
                                            continue;
                                        }
                                        DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                    }
                                    continue;
                                }
                                if (tagName.equals("startAction")) {
                                    spec.startAction = parser.nextText();
                                    continue;
                                }
                                if (tagName.equals("startService")) {
                                    spec.startService = parser.nextText();
                                    continue;
                                }
                                // Each child's text is matched exactly and case-sensitively
                                // against six names. For example, "HIGH_BANDWIDTH" is added, while
                                // "high_bandwidth" maps to null and is only logged.
                                if (tagName.equals("flags")) {
                                    while (parser.next() == XmlPullParser.START_TAG) {
                                        String value = parser.nextText();
                                        ServiceFlag flag;
                                        if ("EMPTY_FLAGS".equals(value)) {
                                            flag = ServiceFlag.EMPTY_FLAGS;
                                        } else if ("REQUIRE_DEVICE_CONN_INFO".equals(value)) {
                                            flag = ServiceFlag.REQUIRE_DEVICE_CONN_INFO;
                                        } else if ("REQUIRE_DEVICE".equals(value)) {
                                            flag = ServiceFlag.REQUIRE_DEVICE;
                                        } else if ("CONNECTABLE_WHILE_SLEEPING".equals(value)) {
                                            flag = ServiceFlag.CONNECTABLE_WHILE_SLEEPING;
                                        } else if ("REQUIRE_SYMMETRIC_DISCOVERY".equals(value)) {
                                            flag = ServiceFlag.REQUIRE_SYMMETRIC_DISCOVERY;
                                        } else if ("HIGH_BANDWIDTH".equals(value)) {
                                            flag = ServiceFlag.HIGH_BANDWIDTH;
                                        } else {
                                            flag = null;
                                        }
                                        if (flag != null) {
                                            ((List) spec.flags).add(flag);
                                            continue;
                                        }
                                        DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                    }
                                    continue;
                                }
                                if (tagName.equals("version")) {
                                    String value = parser.nextText();
                                    try {
                                        // Short.valueOf accepts only -32768 to 32767. For example,
                                        // "70000" or "1.0" throws NumberFormatException, which is
                                        // logged, and version keeps its earlier value.
                                        spec.version = Short.valueOf(value);
                                        continue;
                                    } catch (NumberFormatException e) {
                                        DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, Version Level Not Parsed:" + value, null);
                                        continue;
                                    }
                                }
                                if (tagName.equals("appData")) {
                                    spec.appData = parser.nextText();
                                    continue;
                                }
                                // Unknown tags are logged but not consumed. For a tag with text
                                // content, the following next() returns a text event, which ends
                                // this service's tag loop.
                                DiscoveryLog.warn("WhisperlinkConfig", "Imparseable Tag ".concat(tagName), null);
                            }
                            ServiceDescriptor service;
                            // The list entry is null when sid is empty, so the descriptor list
                            // still has one entry per service element, in document order.
                            if (CoroutineUtils.isEmpty((String) spec.sid)) {
                                DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, Service ID must be specified", null);
                                service = null;
                            } else {
                                // The helper receives the accumulated services text, this sid and
                                // ", " to build the text used in the debug log.
                                this.services = ContextCompatHelper.concat(new StringBuilder().append((String) this.services), (String) spec.sid, ", ");
                                service = new ServiceDescriptor(spec);
                            }
                            descriptors.add(service);
                        }
                        continue;
                    }
                    // The depth count below assumes it starts on the element's own start tag.
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        throw new IllegalStateException();
                    }
                    // skip an unknown element together with its children
                    int eventType = 1;
                    while (eventType != 0) {
                        int next = parser.next();
                        if (next != XmlPullParser.START_TAG) {
                            if (next == XmlPullParser.END_TAG) {
                                eventType--;
                            }
                        } else {
                            eventType++;
                        }
                    }
                }
                // Compares case-insensitively, with each holder name tested as a substring of the
                // package name. If any name matches, the loop breaks without logging. Only
                // packages matching none of the names reach the debug line.
                Iterator<String> it = ((List<String>) this.holder).iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (((String) this.certificate).toLowerCase().contains(it.next().toLowerCase())) {
                            break;
                        }
                    } else {
                        DiscoveryLog.debug("WhisperlinkConfig", "Found services: " + ((String) this.services) + " for package: " + ((String) this.certificate), null);
                        break;
                    }
                }
                // After the child loop the parser should sit on the root's end tag. Otherwise a
                // warning is logged, but descriptors already added to factory are kept.
                if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("whisperplay")) {
                    parser.close();
                    return;
                } else {
                    DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, aborting", null);
                    parser.close();
                    return;
                }
            }
            DiscoveryLog.warn("WhisperlinkConfig", "Invalid Whisperplay XML, aborting", null);
            parser.close();
        } catch (XmlPullParserException | IOException e) {
            parser.close();
            // sneakyThrow never returns. Writing throw here lets the compiler treat this as the
            // end of the method while the checked exception passes through unwrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * Holds the monitor of the listeners set while iterating, so this.listeners must be a Set in
     * the calling layout. Other code that synchronizes on the same set waits until the loop ends.
     */
    public final void notifyListeners() {
        synchronized ((Set) this.listeners) {
            for (Object listener : (Set) this.listeners) {
                com.google.android.material.datepicker.d_2.r(listener);
                // the call always fails, so only the failure gets logged
                try {
                    throw null;
                } catch (Exception e) {
                    DiscoveryLog.warn("EventManager", "Exception when calling listener :" + null, null);
                }
            }
        }
    }


    /**
     * Follows the same pattern as notifyListeners, under the same lock on the listeners set.
     */
    public final void dispatchEvent() {
        synchronized ((Set) this.listeners) {
            for (Object listener : (Set) this.listeners) {
                com.google.android.material.datepicker.d_2.r(listener);
                // the call always fails, so only the failure gets logged
                try {
                    throw null;
                } catch (Exception e) {
                    DiscoveryLog.warn("EventManager", "Exception when calling listener :" + null, null);
                }
            }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates unchanged and
        // callers need not declare it.
        throw (T) thrown;
    }
}
