/*
 * Holds one discovered service's id, access levels, securities, flags, version, description and
 * launch details, copied from a ServiceSpec, and exposes them in two ways. toMessage builds a
 * ServiceDescription that sets each optional field, with its isSet slot, only when the source
 * holds a value, while serviceId and description are copied as they are. launch starts the
 * service's app from the stored context, either through the package's default launch intent, a
 * named activity or a named service.
 */
package service.auth;

import android.content.Context;
import android.content.Intent;

import model.AccessLevel;
import model.ServiceDescription;
import model.Security;
import model.ServiceFlag;

import proto.ProtoMessage;

import java.util.List;

import proto.ProtoArrays;

import logging.DiscoveryLog;

import compat.ContextCompatHelper;

import discovery2.ServiceLaunchable;

import core.CoroutineUtils;

import spec.ServiceSpec;

public final class ServiceDescriptor implements ServiceLaunchable {
   public final Context context;
   public final String customAction;
   public final String customService;
   public final String description;
   public final List permissions;
   public final Short priority;
   public final String packageName;
   public final List requirements;
   public final String serviceId;
   public final List capabilities;

   /**
    * Spec fields map under other names: accessLevels become requirements, securities become
    * capabilities, flags become permissions and version becomes priority.
    */
   public ServiceDescriptor(ServiceSpec spec) {
      this.serviceId = (String)spec.sid;
      this.requirements = (List)spec.accessLevels;
      this.capabilities = (List)spec.securities;
      this.permissions = (List)spec.flags;
      this.priority = (Short)spec.version;
      this.description = CoroutineUtils.checkNotNull((String)spec.appData, "ServiceDescription");
      this.customAction = (String)spec.startAction;
      this.customService = (String)spec.startService;
      this.context = (Context)spec.context;
      this.packageName = (String)spec.packageName;
   }

   /**
    * requirements, capabilities and permissions must be non-null, because size() is called on each
    * of them.
    */
   public final ServiceDescription toMessage() {
      ServiceDescription message = new ServiceDescription();
      String serviceId = this.serviceId;
      message.serviceId = serviceId;
      List list = this.requirements;
      // isSet marks which optional fields were filled in
      if (list.size() != 0) {
         // The list is copied into an array of its element type and passed to ProtoArrays.combine,
         // so an empty list leaves the field unset and isSet[0] false.
         message.requirements = ProtoArrays.combine((ProtoMessage[])list.toArray(new AccessLevel[list.size()]));
         message.isSet[0] = true;
      }

      list = this.capabilities;
      if (list.size() != 0) {
         message.capabilities = ProtoArrays.combine((ProtoMessage[])list.toArray(new Security[list.size()]));
         message.isSet[1] = true;
      }

      list = this.permissions;
      if (list.size() != 0) {
         message.permissions = ProtoArrays.combine((ProtoMessage[])list.toArray(new ServiceFlag[list.size()]));
         message.isSet[2] = true;
      }

      Short priority = this.priority;
      // A null priority leaves isSet[3] false rather than writing a default.
      if (priority != null) {
         message.priority = priority;
         message.isSet[3] = true;
      }

      String description = this.description;
      message.description = description;
      return message;
   }

   public final void launch() {
      String service = this.customService;
      Context context = this.context;
      String packageName = this.packageName;
      String action = this.customAction;
      Intent intent;
      // With neither a custom action nor a custom service, the default launch intent is used, and
      // if the package has none, nothing starts.
      if (action == null && service == null) {
         DiscoveryLog.info("ServiceDescription", "Launching " + packageName + " with default launch intent", null);
         intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
         if (intent != null) {
            context.startActivity(intent);
         }
      } else if (action != null) {
         String message = ContextCompatHelper.concat("Launching ", packageName, " with custom action launch ", action);
         DiscoveryLog.info("ServiceDescription", message, null);
         intent = new Intent();
         // Android needs this flag to start an activity from a context that is not an Activity.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.setClassName(packageName, action);
         context.startActivity(intent);
      } else {
         String message = ContextCompatHelper.concat("Launching ", packageName, " with custom service launch ", service);
         DiscoveryLog.info("ServiceDescription", message, null);
         intent = new Intent();
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.setClassName(packageName, service);
         context.startService(intent);
      }

   }
}
