#!/usr/bin/env python3
"""Links the files of src/main/java that build-excludes.txt does not name into one tree.

usage: select_sources.py <project dir> <out dir>
build-excludes.txt: one pattern a line, relative to src/main/java, then '# why'. A pattern is a
file, a folder (all beneath it) or a glob: '*' within one name, '**' across folders; a line that
starts with '!' brings back what an earlier line leaves out. The out dir
gets a symbolic link for every other file (.kt, .java); stale links are removed, so that the
compilers see just the files in the build.
"""
import os, re, sys

def rx(pattern):
    out = ''
    i = 0
    while i < len(pattern):
        if pattern.startswith('**/', i): out += '(?:.*/)?'; i += 3
        elif pattern.startswith('**', i): out += '.*'; i += 2
        elif pattern[i] == '*': out += '[^/]*'; i += 1
        elif pattern[i] == '?': out += '[^/]'; i += 1
        else: out += re.escape(pattern[i]); i += 1
    return out + '(?:/.*)?$'

def main(base, out):
    src = os.path.join(base, 'src', 'main', 'java')
    pats = []
    for line in open(os.path.join(base, 'build-excludes.txt'), encoding='utf-8'):
        p = line.split('#', 1)[0].strip().strip('/')
        if p: pats.append((p.startswith('!'), re.compile(rx(p.lstrip('!').strip('/')))))
    want = set()
    for d, _, fs in os.walk(src):
        for f in fs:
            if not f.endswith(('.kt', '.java')): continue
            rel = os.path.relpath(os.path.join(d, f), src).replace(os.sep, '/')
            out_ = False
            for back, p in pats:
                if p.match(rel): out_ = not back
            if not out_: want.add(rel)
    for d, _, fs in os.walk(out, topdown=False):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), out).replace(os.sep, '/')
            if rel not in want: os.remove(os.path.join(d, f))
        if d != out and not os.listdir(d): os.rmdir(d)
    for rel in want:
        dst = os.path.join(out, rel)
        target = os.path.join(src, rel)
        if os.path.islink(dst):
            if os.readlink(dst) == target: continue
            os.remove(dst)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(target, dst)
    print(f'select_sources: {len(want)} files of src/main/java in the build')

main(*sys.argv[1:])
