/*
 * A single class whose `kind` field, fixed by the constructor that built the instance, selects one
 * of several unrelated roles. The roles are a growable stack of shorts (11), a growable byte
 * buffer with bit-level reads (8), a keyed digest over fixed-length inputs (12), a Bitmap
 * compressor (6) and a view callback that hands `size` to a `BottomSheetBehavior`. The meaning of
 * `size` changes with the role, and most methods cast `data` to the type their role needs, so
 * calling a method meant for another kind fails with a `ClassCastException`. In the byte-buffer
 * role, `pushByte` and `pushBytes` append and grow the buffer through `reallocate`, while
 * `getByte`, `getBit`, `readBits` and `copyRange` read back only the first `size` bytes. The
 * companion object creates a fixed SQLite schema and checks an existing database against the same
 * schema.
 */
package app.schema

import android.graphics.Bitmap
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import d6.b0_2
import g9.r_2
import ge.p_2
import java.io.ByteArrayOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import k2.r0_2
import app.schema.j_2
import p0.s_2
import u5.l_2
import v2.c_2
import w5.g0_2

// O campo kind define qual dos papéis esta instância desempenha
// (pilha de shorts, buffer de bytes, digest com chave, compressão de Bitmap, etc.).
class SchemaBuffer : CallbackToFutureAdapter.Resolver<Any?>, g6.a_2, s_2 {

    /**
     * Every constructor sets this, and `toString` branches on it, treating 11 as the short stack
     * and everything else as the default.
     */
    var kind = 0

    /**
     * The meaning depends on the role: the top index of the short stack (-1 when empty), the
     * number of bytes written to the byte buffer, the key and output length of the digest, the
     * quality passed to `compress`, or the value passed to `H` in `j`.
     */
    var size = 0

    // Estrutura de dados associada ao tipo desta instância.
    var data: Any? = null

    /**
     * The null check runs before `data` is assigned, so a null digest leaves no half-built
     * instance; `size` becomes both the key length that `encrypt` demands and the output length of
     * `digestBlock`.
     */
    constructor(size: Int, digest: p_2?) {
        kind = 12
        if (digest == null) {
            throw NullPointerException("digest == null")
        }
        data = pf.f_2.a(digest)
        this.size = size
    }

    /**
     * Stores all three arguments without checks; the `kind`-only constructor delegates here and
     * then decides whether to keep the instance.
     */
    constructor(data: Any?, size: Int, kind: Int) {
        this.kind = kind
        this.data = data
        this.size = size
    }

    // O tipo 6 comprime em JPEG com qualidade 100.
    constructor(kind: Int) : this(
        if (kind == 6) Bitmap.CompressFormat.JPEG else null,
        if (kind == 6) 100 else 0,
        kind
    ) {
        // The delegation has already run by now: kind 6 keeps JPEG with quality 100, kind 9 keeps
        // a null `data` with `size` 0, and every other kind throws, so only 6 and 9 produce an
        // instance here.
        if (kind != 6) {
            if (kind == 9) {
                size = 0
                return
            }
            throw UnsupportedOperationException()
        }
    }

    constructor(database: WorkDatabase_Impl) {
        kind = 3
        data = database
        size = 12
    }

    /**
     * `size` keeps its default of 0 in this role.
     */
    constructor(routes: ArrayList<*>) {
        kind = 10
        data = routes
    }

    constructor(size: Int, entries: Array<j_2>) {
        kind = 0
        this.size = size
        data = entries
    }

    /**
     * Kind 8 yields an empty `ByteBuffer` with `size` 0, kind 11 a short stack, and kind 13 a
     * `String` array with `size` left at 0. Any other kind yields an `IntArray` with `size` set to
     * half the capacity, so 10 gives 5.
     */
    constructor(capacity: Int, kind: Int) {
        this.kind = kind
        if (kind != 8) {
            if (kind != 11) {
                if (kind != 13) {
                    data = IntArray(capacity)
                    size = capacity / 2
                    return
                }
                data = arrayOfNulls<String>(capacity)
                return
            }
            // -1 marks the stack as empty, so the first `pushShort` pre-increments to index 0.
            size = -1
            data = ShortArray(capacity)
            return
        }
        data = ByteBuffer.allocate(capacity)
        size = 0
    }

    companion object {

        /**
         * Cria todas as tabelas e índices do esquema.
         *
         * @param database base de dados onde as instruções são executadas
         */
        @JvmStatic
        fun createAllTables(database: c_2) {
            // The statements run in this order through `B`; `IF NOT EXISTS` lets a rerun on an
            // existing database skip tables and indices that are already there. SQLite accepts
            // this foreign key to `WorkSpec` before `WorkSpec` is created, because the target
            // table is only needed once rows change.
            database.B("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.B("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            database.B("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            database.B("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            database.B("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            database.B("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            database.B("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.B("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            database.B("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.B("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.B("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            database.B("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.B("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            database.B("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // `INSERT OR REPLACE` on a fixed primary key overwrites the same row on every run, so
            // the table never gains a second row.
            database.B("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * Compara cada tabela esperada com a encontrada na base de dados.
         *
         * @param database base de dados a validar
         */
        @JvmStatic
        fun validateSchema(database: c_2): r0_2 {
            // In each expected column entry, the first number matches the column's place in the
            // table's PRIMARY KEY clause in `createAllTables` (1 and 2 here, 0 for non-key
            // columns), and the fifth argument is true exactly for `NOT NULL` columns. A change to
            // one method without the same change to the other makes validation fail.
            val _columnsDependency: HashMap<String, q2.h_2> = HashMap<String, q2.h_2>(2)
            _columnsDependency.put("work_spec_id", q2.h_2(1, "work_spec_id", "TEXT", null, true, 1))
            _columnsDependency.put("prerequisite_id", q2.h_2(2, "prerequisite_id", "TEXT", null, true, 1))
            val _foreignKeysDependency: HashSet<q2.i_2> = HashSet<q2.i_2>(2)
            _foreignKeysDependency.add(q2.i_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            _foreignKeysDependency.add(q2.i_2("WorkSpec", "CASCADE", "CASCADE", listOf("prerequisite_id"), listOf("id")))
            val _indicesDependency: HashSet<q2.j_2> = HashSet<q2.j_2>(2)
            _indicesDependency.add(q2.j_2("index_Dependency_work_spec_id", listOf("work_spec_id")))
            _indicesDependency.add(q2.j_2("index_Dependency_prerequisite_id", listOf("prerequisite_id")))
            val _infoDependency: q2.k_2 = q2.k_2("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency)
            val _existingDependency: q2.k_2 = q2.k_2.a(database, "Dependency")
            // The comparison uses `k_2`'s `equals` against what `a` reads from the database; the
            // first mismatch returns at once with both descriptions, so tables after it are not
            // checked in that call.
            if (! _infoDependency.equals(_existingDependency)) {
                return r0_2(false, "Dependency(androidx.work.impl.model.Dependency).\n" + " Expected:\n" + _infoDependency + "\n" + " Found:\n" + _existingDependency)
            }
            // The capacity of 25 equals the number of columns put below; `id` gets 1 because it is
            // the only primary-key column of `WorkSpec`.
            val _columnsWorkSpec: HashMap<String, q2.h_2> = HashMap<String, q2.h_2>(25)
            _columnsWorkSpec.put("id", q2.h_2(1, "id", "TEXT", null, true, 1))
            _columnsWorkSpec.put("state", q2.h_2(0, "state", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("worker_class_name", q2.h_2(0, "worker_class_name", "TEXT", null, true, 1))
            _columnsWorkSpec.put("input_merger_class_name", q2.h_2(0, "input_merger_class_name", "TEXT", null, false, 1))
            _columnsWorkSpec.put("input", q2.h_2(0, "input", "BLOB", null, true, 1))
            _columnsWorkSpec.put("output", q2.h_2(0, "output", "BLOB", null, true, 1))
            _columnsWorkSpec.put("initial_delay", q2.h_2(0, "initial_delay", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("interval_duration", q2.h_2(0, "interval_duration", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("flex_duration", q2.h_2(0, "flex_duration", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("run_attempt_count", q2.h_2(0, "run_attempt_count", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("backoff_policy", q2.h_2(0, "backoff_policy", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("backoff_delay_duration", q2.h_2(0, "backoff_delay_duration", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("period_start_time", q2.h_2(0, "period_start_time", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("minimum_retention_duration", q2.h_2(0, "minimum_retention_duration", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("schedule_requested_at", q2.h_2(0, "schedule_requested_at", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("run_in_foreground", q2.h_2(0, "run_in_foreground", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("out_of_quota_policy", q2.h_2(0, "out_of_quota_policy", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("required_network_type", q2.h_2(0, "required_network_type", "INTEGER", null, false, 1))
            _columnsWorkSpec.put("requires_charging", q2.h_2(0, "requires_charging", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("requires_device_idle", q2.h_2(0, "requires_device_idle", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("requires_battery_not_low", q2.h_2(0, "requires_battery_not_low", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("requires_storage_not_low", q2.h_2(0, "requires_storage_not_low", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("trigger_content_update_delay", q2.h_2(0, "trigger_content_update_delay", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("trigger_max_content_delay", q2.h_2(0, "trigger_max_content_delay", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("content_uri_triggers", q2.h_2(0, "content_uri_triggers", "BLOB", null, false, 1))
            // An empty set is still passed, so the expected description states that this table has
            // no foreign keys rather than leaving them out.
            val _foreignKeysWorkSpec: HashSet<q2.i_2> = HashSet<q2.i_2>(0)
            val _indicesWorkSpec: HashSet<q2.j_2> = HashSet<q2.j_2>(2)
            _indicesWorkSpec.add(q2.j_2("index_WorkSpec_schedule_requested_at", listOf("schedule_requested_at")))
            _indicesWorkSpec.add(q2.j_2("index_WorkSpec_period_start_time", listOf("period_start_time")))
            val _infoWorkSpec: q2.k_2 = q2.k_2("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec)
            val _existingWorkSpec: q2.k_2 = q2.k_2.a(database, "WorkSpec")
            if (! _infoWorkSpec.equals(_existingWorkSpec)) {
                return r0_2(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n" + " Expected:\n" + _infoWorkSpec + "\n" + " Found:\n" + _existingWorkSpec)
            }
            val _columnsWorkTag: HashMap<String, q2.h_2> = HashMap<String, q2.h_2>(2)
            _columnsWorkTag.put("tag", q2.h_2(1, "tag", "TEXT", null, true, 1))
            _columnsWorkTag.put("work_spec_id", q2.h_2(2, "work_spec_id", "TEXT", null, true, 1))
            val _foreignKeysWorkTag: HashSet<q2.i_2> = HashSet<q2.i_2>(1)
            _foreignKeysWorkTag.add(q2.i_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            val _indicesWorkTag: HashSet<q2.j_2> = HashSet<q2.j_2>(1)
            _indicesWorkTag.add(q2.j_2("index_WorkTag_work_spec_id", listOf("work_spec_id")))
            val _infoWorkTag: q2.k_2 = q2.k_2("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag)
            val _existingWorkTag: q2.k_2 = q2.k_2.a(database, "WorkTag")
            if (! _infoWorkTag.equals(_existingWorkTag)) {
                return r0_2(false, "WorkTag(androidx.work.impl.model.WorkTag).\n" + " Expected:\n" + _infoWorkTag + "\n" + " Found:\n" + _existingWorkTag)
            }
            val _columnsSystemIdInfo: HashMap<String, q2.h_2> = HashMap<String, q2.h_2>(2)
            _columnsSystemIdInfo.put("work_spec_id", q2.h_2(1, "work_spec_id", "TEXT", null, true, 1))
            _columnsSystemIdInfo.put("system_id", q2.h_2(0, "system_id", "INTEGER", null, true, 1))
            val _foreignKeysSystemIdInfo: HashSet<q2.i_2> = HashSet<q2.i_2>(1)
            _foreignKeysSystemIdInfo.add(q2.i_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            // No index is created for `SystemIdInfo` in `createAllTables`, so none is expected.
            val _indicesSystemIdInfo: HashSet<q2.j_2> = HashSet<q2.j_2>(0)
            val _infoSystemIdInfo: q2.k_2 = q2.k_2("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo)
            val _existingSystemIdInfo: q2.k_2 = q2.k_2.a(database, "SystemIdInfo")
            if (! _infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                return r0_2(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n" + " Expected:\n" + _infoSystemIdInfo + "\n" + " Found:\n" + _existingSystemIdInfo)
            }
            val _columnsWorkName: HashMap<String, q2.h_2> = HashMap<String, q2.h_2>(2)
            _columnsWorkName.put("name", q2.h_2(1, "name", "TEXT", null, true, 1))
            _columnsWorkName.put("work_spec_id", q2.h_2(2, "work_spec_id", "TEXT", null, true, 1))
            val _foreignKeysWorkName: HashSet<q2.i_2> = HashSet<q2.i_2>(1)
            _foreignKeysWorkName.add(q2.i_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            val _indicesWorkName: HashSet<q2.j_2> = HashSet<q2.j_2>(1)
            _indicesWorkName.add(q2.j_2("index_WorkName_work_spec_id", listOf("work_spec_id")))
            val _infoWorkName: q2.k_2 = q2.k_2("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName)
            val _existingWorkName: q2.k_2 = q2.k_2.a(database, "WorkName")
            if (! _infoWorkName.equals(_existingWorkName)) {
                return r0_2(false, "WorkName(androidx.work.impl.model.WorkName).\n" + " Expected:\n" + _infoWorkName + "\n" + " Found:\n" + _existingWorkName)
            }
            val _columnsWorkProgress: HashMap<String, q2.h_2> = HashMap<String, q2.h_2>(2)
            _columnsWorkProgress.put("work_spec_id", q2.h_2(1, "work_spec_id", "TEXT", null, true, 1))
            _columnsWorkProgress.put("progress", q2.h_2(0, "progress", "BLOB", null, true, 1))
            val _foreignKeysWorkProgress: HashSet<q2.i_2> = HashSet<q2.i_2>(1)
            _foreignKeysWorkProgress.add(q2.i_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            val _indicesWorkProgress: HashSet<q2.j_2> = HashSet<q2.j_2>(0)
            val _infoWorkProgress: q2.k_2 = q2.k_2("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress)
            val _existingWorkProgress: q2.k_2 = q2.k_2.a(database, "WorkProgress")
            if (! _infoWorkProgress.equals(_existingWorkProgress)) {
                return r0_2(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n" + " Expected:\n" + _infoWorkProgress + "\n" + " Found:\n" + _existingWorkProgress)
            }
            val _columnsPreference: HashMap<String, q2.h_2> = HashMap<String, q2.h_2>(2)
            _columnsPreference.put("key", q2.h_2(1, "key", "TEXT", null, true, 1))
            _columnsPreference.put("long_value", q2.h_2(0, "long_value", "INTEGER", null, false, 1))
            val _foreignKeysPreference: HashSet<q2.i_2> = HashSet<q2.i_2>(0)
            val _indicesPreference: HashSet<q2.j_2> = HashSet<q2.j_2>(0)
            val _infoPreference: q2.k_2 = q2.k_2("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference)
            val _existingPreference: q2.k_2 = q2.k_2.a(database, "Preference")
            if (! _infoPreference.equals(_existingPreference)) {
                return r0_2(false, "Preference(androidx.work.impl.model.Preference).\n" + " Expected:\n" + _infoPreference + "\n" + " Found:\n" + _existingPreference)
            }
            // This is reached only when all seven tables matched; a success carries no message.
            return r0_2(true, null)
        }
    }

    /**
     * The key must be exactly `size` bytes and the address exactly 32; the tweak number 3 is fixed
     * for this path, so equal inputs always give equal output.
     */
    fun encrypt(key: ByteArray, address: ByteArray): ByteArray {
        if (key.size != size) {
            throw IllegalArgumentException("wrong key length")
        }
        if (address.size != 32)
            throw IllegalArgumentException("wrong address length")
        return digestBlock(key, 3, address)
    }

    /**
     * Calls `e` on the object in `data` with `w`, then `rk`, then `address`, each as a whole array
     * from offset 0; swapping this order changes what is passed and in what sequence.
     */
    fun digestBlock(rk: ByteArray, tweakNumber: Int, address: ByteArray): ByteArray {
        val w: ByteArray = r_2.c1(size, tweakNumber)
        (data as xe.a_2).e(0, w.size, w)
        (data as xe.a_2).e(0, rk.size, rk)
        (data as xe.a_2).e(0, address.size, address)

        val out = ByteArray(size)
        val digest = data as xe.a_2
        // When the digest is also an `xe.b_2`, output is taken through `ye.g_2.h` with an explicit
        // length of `size`; otherwise `d` writes into `out` from offset 0.
        if (digest is xe.b_2) {
            (digest as ye.g_2).h(0, size, out)
        } else {
            digest.d(0, out)
        }
        return out
    }

    /**
     * The lock is this instance's monitor and only this method takes it, so other code that
     * changes `size` does not wait on it.
     */
    @Synchronized
    fun incrementSize() {
        size++
    }

    /**
     * `temp.put` copies the old buffer from position 0 to its limit, which for an allocated buffer
     * is its whole capacity, so `size` must be at least the old capacity. The saved position is
     * then restored so appends continue where they left off.
     */
    fun reallocate(size: Int) {
        val temp = ByteBuffer.allocate(size)
        val pos = (data as ByteBuffer).position()
        ((data as ByteBuffer) as Buffer).position(0)
        temp.put(data as ByteBuffer)
        (temp as Buffer).position(pos)
        data = temp
    }

    /**
     * The bitmap is compressed with the format in `data` and the quality in `size`, then `a` is
     * called on the resource; only after that are the bytes wrapped in `b0_2` and returned.
     * `options` is not read.
     */
    override fun f(resource: g0_2, options: l_2): g0_2 {
        val baos = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(data as Bitmap.CompressFormat, size, baos)
        resource.a()
        val byteArray = baos.toByteArray()
        return b0_2(byteArray)
    }

    /**
     * Passes `size` to `H` on the behavior held in `data` and returns true whatever `view` is.
     */
    override fun j(view: View): Boolean {
        (data as BottomSheetBehavior<*>).H(size)
        return true
    }

    /**
     * With capacity 2, two pushes fill indices 0 and 1 (`size` 1). A third push finds `2 == 1 +
     * 1`, doubles the array to 4 and writes index 2.
     */
    fun pushShort(value: Short) {
        val stack = data as ShortArray
        if (stack.size == size + 1) {
            val temp = ShortArray(stack.size * 2)
            System.arraycopy(stack, 0, temp, 0, stack.size)
            data = temp
        }
        (data as ShortArray)[++size] = value
    }

    /**
     * The buffer grows only when full, adding 1024 bytes of headroom past the current count; for
     * example, 16 written bytes in a 16-byte buffer reallocate to 1040.
     */
    fun pushByte(value: Int) {
        if ((data as ByteBuffer).capacity() < size + 1) {
            reallocate(size + 1024)
        }
        (data as ByteBuffer).put(value.toByte())
        size++
    }

    /**
     * Growth is sized to fit the whole array plus 1024 spare bytes, so one large append needs only
     * one reallocation.
     */
    fun pushBytes(bytes: ByteArray) {
        if ((data as ByteBuffer).capacity() < size + bytes.size) {
            reallocate(size + bytes.size + 1024)
        }
        (data as ByteBuffer).put(bytes)
        size += bytes.size
    }

    fun getByte(index: Int): Byte {

        // Only written bytes are readable; the absolute `get` leaves the buffer's position alone,
        // so reads never disturb later appends.
        if (index in 0 until size) {
            return (data as ByteBuffer).get(index)
        }

        val area = String.format("Bad index: index=%d, length=%d", index, size)
        throw IndexOutOfBoundsException(area)
    }

    fun getBit(index: Int): Boolean {
        // Bits are numbered from the least significant bit of byte 0 upward: index 10 reads byte 1
        // with mask `1 shl 2`, which is 4.
        return (getByte(index / 8).toInt() and (1 shl index % 8)) != 0
    }

    fun copyRange(beginIndex: Int, endIndex: Int): ByteArray {
        val subSize = endIndex - beginIndex
        // The range is half-open and must lie within the written bytes: `beginIndex` 2 and
        // `endIndex` 5 give three bytes, and `endIndex` equal to `size` is allowed.
        if (subSize < 0 || beginIndex < 0 || size < endIndex) {
            throw IllegalArgumentException(String.format("Bad range: beginIndex=%d, endIndex=%d, length=%d", beginIndex, endIndex, size))
        }

        val result = ByteArray(subSize)
        if (subSize != 0) {
            // `array()` is available because `ByteBuffer.allocate` creates a heap buffer whose
            // backing array starts at offset 0, so buffer indices equal array indices.
            System.arraycopy((data as ByteBuffer).array(), beginIndex, result, 0, subSize)
        }

        return result
    }

    // Lê nbBits bits a partir de idx[0] (menos significativo primeiro) e avança idx[0].
    fun readBits(nbBits: Int, idx: IntArray): Int {
        // If byte 0 is `0b00000110`, `idx[0]` is 1 and `nbBits` is 2, then bits 1 and 2 are both
        // set, giving 1 + 2 = 3, and `idx[0]` becomes 3.
        val start = idx[0]
        var bit = 1
        var i = 0
        var res = 0
        while (i < nbBits) {
            if (getBit(start + i)) {
                res += bit
            }
            i++
            bit *= 2
        }
        // Because the cursor lives in the caller's array, successive calls read consecutive bit
        // fields without the caller adding up the widths.
        idx[0] += nbBits
        return res
    }

    override fun toString(): String {
        return when (kind) {
            11 -> {
                // Every slot is printed, including those above the top, and the top is wrapped in
                // `>>` and `<<`: capacity 4 after pushing 7 and 9 gives `<ShortStack vector:[7
                // >>9<< 0 0]>`, and an empty stack shows no marker.
                val result = StringBuilder("<ShortStack vector:[")
                for (element in (data as ShortArray).indices) {
                    if (element != 0) result.append(" ")
                    if (element == size) result.append(">>")
                    result.append((data as ShortArray)[element].toInt())
                    if (element == size) result.append("<<")
                }
                result.append("]>").toString()
            }
            else -> super.toString()
        }
    }
}
