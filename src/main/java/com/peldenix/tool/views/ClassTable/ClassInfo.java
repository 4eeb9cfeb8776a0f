/*
 * Describes one class meeting and carries it through Android Parcels, with a builder that fills
 * the private fields directly. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. equals compares every field, so a copy read back from a Parcel or
 * rebuilt elsewhere matches the table's entry. hashCode uses a subset of those fields.
 */
package com.peldenix.tool.views.ClassTable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 一节课的信息：课程、老师、地点、星期、起止节次和上课周。
 * Two ClassInfos are equal when every field is, so a copy read back from a Parcel matches the
 * table's own entry.
 */
public class ClassInfo implements Parcelable {

    private String className;
    private String classTeacher;
    private String classLocation;
    private String content;
    private String classType;
    private String weekStr;
    private String courseId;
    private String courseNumber;
    // 星期几，1 = 周一 … 7 = 周日
    private int classWeek;
    // 起止节次，从 1 开始，包含两端
    private int classStartTime;
    private int classEndTime;
    /**
     * Starts as an empty array rather than null, so a new ClassInfo matches no week. setWeeks
     * keeps this rule by turning null into an empty array.
     */
    private int[] weeks = new int[0];
    /**
     * Zero counts as unset: ClassTableView falls back to palette entry 0 when it sees 0 here.
     */
    private int backgroundColor;

    public ClassInfo() {
    }

    /**
     * The read order must mirror writeToParcel field for field. Moving or adding a field on only
     * one side shifts every later read onto the wrong value.
     */
    protected ClassInfo(Parcel in) {
        className = in.readString();
        classTeacher = in.readString();
        classLocation = in.readString();
        content = in.readString();
        classType = in.readString();
        weekStr = in.readString();
        courseId = in.readString();
        courseNumber = in.readString();
        classWeek = in.readInt();
        classStartTime = in.readInt();
        classEndTime = in.readInt();
        weeks = in.createIntArray();
        backgroundColor = in.readInt();
    }

    /**
     * Writes the 13 fields in the same sequence the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(classTeacher);
        dest.writeString(classLocation);
        dest.writeString(content);
        dest.writeString(classType);
        dest.writeString(weekStr);
        dest.writeString(courseId);
        dest.writeString(courseNumber);
        dest.writeInt(classWeek);
        dest.writeInt(classStartTime);
        dest.writeInt(classEndTime);
        dest.writeIntArray(weeks);
        dest.writeInt(backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild ClassInfo objects and arrays
     * from a Parcel.
     */
    public static final Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {
        @Override
        public ClassInfo createFromParcel(Parcel in) {
            return new ClassInfo(in);
        }

        @Override
        public ClassInfo[] newArray(int size) {
            return new ClassInfo[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassTeacher() {
        return classTeacher;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    public String getClassLocation() {
        return classLocation;
    }

    public void setClassLocation(String classLocation) {
        this.classLocation = classLocation;
    }

    /**
     * 格子里显示的文字，"name\n@location"。
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseNumber() {
        return courseNumber;
    }

    public int getClassWeek() {
        return classWeek;
    }

    public int getClassStartTime() {
        return classStartTime;
    }

    public int getClassEndTime() {
        return classEndTime;
    }

    public int[] getWeeks() {
        return weeks;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Compares all 13 fields, and weeks by contents. This lets List.remove in ClassTableView find
     * an equal copy, not only the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassInfo)) {
            return false;
        }
        ClassInfo other = (ClassInfo) o;
        return classWeek == other.classWeek
                && classStartTime == other.classStartTime
                && classEndTime == other.classEndTime
                && backgroundColor == other.backgroundColor
                && Arrays.equals(weeks, other.weeks)
                && same(className, other.className)
                && same(classTeacher, other.classTeacher)
                && same(classLocation, other.classLocation)
                && same(content, other.content)
                && same(classType, other.classType)
                && same(weekStr, other.weekStr)
                && same(courseId, other.courseId)
                && same(courseNumber, other.courseNumber);
    }

    /**
     * Null-safe string test: two nulls are equal, and null never equals a non-null string.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Hashes six of the fields that equals checks, which keeps the contract because equal objects
     * agree on all six. Objects that differ only in teacher, colour or weeks share a hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{className, classLocation, courseId, classWeek, classStartTime, classEndTime});
    }

    /**
     * Builds a ClassInfo. The set… names serve the curriculum converter, the short names the
     * hand-added class; both chains return this builder.
     */
    public static class ClassInfoBuilder {

        /**
         * build hands out this same instance without copying it. Setter calls made after build
         * therefore change the object already returned.
         */
        private final ClassInfo info = new ClassInfo();

        public ClassInfoBuilder setColor(int color) {
            info.backgroundColor = color;
            return this;
        }

        public ClassInfoBuilder color(int color) {
            return setColor(color);
        }

        public ClassInfoBuilder setStartSection(int section) {
            info.classStartTime = section;
            return this;
        }

        /**
         * @param section 节次，如 ClassTime.value 的 "3"
         */
        public ClassInfoBuilder startTime(String section) {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text such as
            // "3a".
            return setStartSection(Integer.parseInt(section));
        }

        public ClassInfoBuilder setEndSection(int section) {
            info.classEndTime = section;
            return this;
        }

        public ClassInfoBuilder endTime(String section) {
            return setEndSection(Integer.parseInt(section));
        }

        public ClassInfoBuilder setWeekDay(int weekDay) {
            info.classWeek = weekDay;
            return this;
        }

        public ClassInfoBuilder day(int weekDay) {
            return setWeekDay(weekDay);
        }

        public ClassInfoBuilder setWeeks(int[] weeks) {
            // Cloning keeps later changes to the caller's array out of the class, and null becomes
            // an empty array.
            info.weeks = weeks == null ? new int[0] : weeks.clone();
            return this;
        }

        /**
         * Every week from startWeek to endWeek, both included.
         */
        public ClassInfoBuilder weeks(int startWeek, int endWeek) {
            // Example: weeks(3, 6) gives length 4 and fills [3, 4, 5, 6]. An end before the start
            // gives an empty array through the max with 0.
            int[] weeks = new int[Math.max(0, endWeek - startWeek + 1)];
            for (int i = 0; i < weeks.length; i++) {
                weeks[i] = startWeek + i;
            }
            info.weeks = weeks;
            return this;
        }

        public ClassInfoBuilder setCourseName(String name) {
            info.className = name;
            return this;
        }

        public ClassInfoBuilder setTeacher(String teacher) {
            info.classTeacher = teacher;
            return this;
        }

        public ClassInfoBuilder setLocation(String location) {
            info.classLocation = location;
            return this;
        }

        public ClassInfoBuilder setCourseId(String courseId) {
            info.courseId = courseId;
            return this;
        }

        public ClassInfoBuilder setCourseNumber(String courseNumber) {
            info.courseNumber = courseNumber;
            return this;
        }

        public ClassInfoBuilder setTypeAndCredit(String typeAndCredit) {
            info.classType = typeAndCredit;
            return this;
        }

        /**
         * If this is left null, ClassTableView shows the name and location as "name\n@location"
         * instead.
         */
        public ClassInfoBuilder setDisplayText(String text) {
            info.content = text;
            return this;
        }

        public ClassInfo build() {
            return info;
        }
    }
}
