/*
 * Turns a timetable reply into ClassInfo entries for the class table, one per lesson, copying
 * course-level fields such as name, teacher and ids onto each lesson's time and place. convert
 * also records the reply's term in UserSession and gives every lesson of a course the same palette
 * color, chosen by the course's position in the list. It is exposed as an RxJava Func1 through a
 * single shared instance, so it can be handed to map() on an Observable of Curriculum.
 */
package com.peldenix.tool.module.internet.convert;

import android.graphics.Color;

import com.peldenix.tool.module.internet.Exception.ConvertCurriculumException;
import com.peldenix.tool.module.internet.Model.Curriculum.Course;
import com.peldenix.tool.module.internet.Model.Curriculum.Curriculum;
import com.peldenix.tool.module.internet.Model.Curriculum.Lesson;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.views.ClassTable.ClassColorPalette;
import com.peldenix.tool.views.ClassTable.ClassInfo;

import java.util.ArrayList;

import rx.functions.Func1;

public class CurriculumConverter implements Func1 {
    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static class InstanceHolder {
        static CurriculumConverter instance = new CurriculumConverter();
    }

    public static CurriculumConverter getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Static variant that converts one course without color, without touching UserSession and
     * without wrapping errors, so a null lesson array surfaces as a NullPointerException.
     */
    public static ArrayList<ClassInfo> toClassInfoList(Course course) {
        ArrayList<ClassInfo> list = new ArrayList<>();
        for (int lessonIndex = 0; lessonIndex < course.getLesson().length; lessonIndex++) {
            Lesson lesson = course.getLesson()[lessonIndex];
            ClassInfo.ClassInfoBuilder builder = new ClassInfo.ClassInfoBuilder();
            // A lesson is a start section plus a length, so the end is inclusive: section 3 with
            // duration 2 covers sections 3 to 4.
            builder.setEndSection(lesson.getSection() + lesson.getDuration() - 1)
                    .setStartSection(lesson.getSection())
                    .setCourseName(course.getName())
                    .setWeekDay(lesson.getWeekDay())
                    .setTeacher(course.getTeacher())
                    .setWeeks(lesson.getWeek())
                    .setCourseId(course.getCourseId())
                    .setCourseNumber(course.getCourseNumber())
                    .setTypeAndCredit(course.getType() + course.getCredit())
                    .setLocation(lesson.getLocation())
                    .setDisplayText(course.getName() + "\n@" + lesson.getLocation());
            list.add(builder.build());
        }
        return list;
    }

    public ArrayList<ClassInfo> convert(Curriculum curriculum) {
        try {
            // The term is stored before any lesson is built, so it stays set even if a later step
            // fails and the conversion throws.
            UserSession.setTerm(curriculum.term);
            ArrayList<ClassInfo> curriculumClassList = new ArrayList<>();

            for (int courseIndex = 0; courseIndex < curriculum.curriculum.size(); courseIndex++) {
                // Color index equals course index, so courses keep distinct palette slots by
                // order; Color.parseColor throws IllegalArgumentException on a string it cannot
                // parse, which the catch below turns into a conversion error.
                int color = Color.parseColor(ClassColorPalette.getColor(courseIndex));
                Course course = curriculum.curriculum.get(courseIndex);

                for (int lessonIndex = 0; lessonIndex < course.getLesson().length; lessonIndex++) {
                    Lesson lesson = course.getLesson()[lessonIndex];
                    ClassInfo.ClassInfoBuilder builder = new ClassInfo.ClassInfoBuilder();
                    builder.setColor(color).setEndSection(lesson.getSection() + lesson.getDuration() - 1)
                            .setStartSection(lesson.getSection())
                            .setCourseName(course.getName())
                            .setWeekDay(lesson.getWeekDay())
                            .setTeacher(course.getTeacher())
                            .setWeeks(lesson.getWeek())
                            .setCourseId(course.getCourseId())
                            .setCourseNumber(course.getCourseNumber())
                            .setTypeAndCredit(course.getType() + course.getCredit())
                            .setLocation(lesson.getLocation())
                            .setDisplayText(course.getName() + "\n@" + lesson.getLocation());
                    curriculumClassList.add(builder.build());
                }
            }

            return curriculumClassList;
        } catch (Throwable e) {
            throw new ConvertCurriculumException();
        }
    }

    /**
     * The cast runs before convert, so a non-Curriculum argument throws ClassCastException
     * unwrapped, while null reaches convert and is wrapped there.
     */
    @Override
    public Object call(Object o) {
        return convert((Curriculum) o);
    }
}
